package com.dralenix.widget.gridview;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.dralenix.widget.gridview.adapter.AnimatedAdapter;
import com.dralenix.widget.gridview.listener.AnimationListener;

import java.util.LinkedList;
import java.util.Set;

/**
 * A grid whose cells grow in when added and shrink away when deleted. The int argument of the
 * animate methods is the animation's duration in milliseconds.
 */
public interface IAnimatedGridView {

	void animateAddCells(LinkedList<?> listItems, int duration);

	/**
	 * Rows are row indices; each stands for its numColumns cells.
	 */
	void animateDeleteRow(Set<Integer> rows, int duration);

	/**
	 * Positions are adapter positions; the cells go after the animation.
	 */
	void animateDeleteCells(Set<Integer> positions, int duration);

	BaseAdapter getBaseAdapter();

	AnimatedAdapter getAnimatedAdapter();

	void setAnimationListener(AnimationListener animationListener);

	/**
	 * Called once an animation's adapter changes are done.
	 */
	void onAnimationFinish();

	void smoothScrollToCenterPosition(int position);

	View getViewByPosition(int pos);

	boolean isVisible(int pos);

	int getCenterPosition();

	ListAdapter getAdapter();

	int getNumColumns();
}
