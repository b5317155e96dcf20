package com.dralenix.widget.gridview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralenix.widget.gridview.animation.ScaleUpAnimation;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapter of an animated grid. Subclasses remove items on request and call addItem before adding
 * one themselves, so the new cell grows in when it is next shown.
 */
public abstract class AnimatedAdapter extends BaseAdapter {

	/**
	 * Duration in milliseconds of the grow-in animation of added cells.
	 */
	public int duration = 300;

	/**
	 * Positions are not shifted when items are removed.
	 */
	private final Set<Integer> addedPositions = new HashSet<Integer>();

	public abstract void removeItem(int position);

	/**
	 * Remembers the position the item will take (the current count) when it is to be animated.
	 */
	public void addItem(Object item, boolean animate) {
		if (animate) {
			// Must run before the item joins the data; after it, the count points one past the new
			// item.
			addedPositions.add(getCount());
		}
	}

	/**
	 * Starts the grow-in animation on the cell of a remembered position, once, and returns the
	 * view it was given. Subclasses call it for this side effect.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// remove is true only for a remembered position, so each cell grows in once. A null
		// convertView is not animated and its position stays remembered until a recycled view
		// comes for it.
		if (convertView != null && addedPositions.remove(position)) {
			ScaleUpAnimation animation = new ScaleUpAnimation(convertView);
			animation.setDuration(duration);
			convertView.startAnimation(animation);
		}
		return convertView;
	}
}
