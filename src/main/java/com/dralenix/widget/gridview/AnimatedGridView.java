/*
 * Extends HeaderGridView with animated cell changes. Each constructor installs the layout
 * animation from AnimationHelper. Adding cells, deleting rows or cells, centred scrolling and
 * position lookups are all passed to Helper along with this view. Adapter access unwraps any
 * WrapperListAdapter to reach the BaseAdapter, and, when it is one, the AnimatedAdapter. Finish
 * events reach this view through onAnimationFinish, which passes them on to an optional listener.
 */
package com.dralenix.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.dralenix.widget.gridview.adapter.AnimatedAdapter;
import com.dralenix.widget.gridview.helper.AnimationHelper;
import com.dralenix.widget.gridview.helper.Helper;
import com.dralenix.widget.gridview.listener.AnimationListener;

import java.util.LinkedList;
import java.util.Set;

public class AnimatedGridView extends HeaderGridView implements IAnimatedGridView {

	public AnimatedGridView(Context context) {
		super(context);

		setLayoutAnimation(AnimationHelper.getLayoutAnimation());
	}

	public AnimatedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setLayoutAnimation(AnimationHelper.getLayoutAnimation());
	}

	public AnimatedGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setLayoutAnimation(AnimationHelper.getLayoutAnimation());
	}

	@Override
	public void animateAddCells(LinkedList<?> listItems, int duration) {
		Helper.animateAddCells(this, listItems, duration);
	}

	@Override
	public void animateDeleteRow(Set<Integer> rows, int duration) {
		Helper.animateDeleteRow(this, rows, duration);
	}

	@Override
	public void animateDeleteCells(Set<Integer> positions, int duration) {
		Helper.animateDeleteCells(this, positions, duration);
	}

	@Override
	public BaseAdapter getBaseAdapter() {
		// getAdapter may return a wrapper, for example when headers are present; only one level of
		// wrapping is removed before the type check.
		ListAdapter adapter = this.getAdapter();
		if (null != adapter) {
			if (adapter instanceof WrapperListAdapter) {
				adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
			}

			if (adapter instanceof BaseAdapter) {
				return (BaseAdapter) adapter;
			}
		}

		// Returns null when no adapter is set or the unwrapped adapter is not a BaseAdapter.
		return null;
	}

	@Override
	public AnimatedAdapter getAnimatedAdapter() {
		BaseAdapter baseAdapter = getBaseAdapter();
		// Returns null unless the unwrapped adapter is an AnimatedAdapter, so callers must check
		// before animating.
		if (null != baseAdapter && baseAdapter instanceof AnimatedAdapter) {
			return (AnimatedAdapter) baseAdapter;
		}

		return null;
	}

	/**
	 * Stays null until setAnimationListener is called; until then finish events are dropped.
	 */
	private AnimationListener animationListener;

	@Override
	public void setAnimationListener(AnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	@Override
	public void onAnimationFinish() {
		if (null != this.animationListener) {
			this.animationListener.onAnimationFinish();
		}
	}

	@Override
	public void smoothScrollToCenterPosition(int position) {
		Helper.smoothScrollToCenterPosition(this, position);
	}

	@Override
	public View getViewByPosition(int pos) {
		return Helper.getViewByPosition(this, pos);
	}

	@Override
	public boolean isVisible(int pos) {
		return Helper.isVisible(this, pos);
	}

	@Override
	public int getCenterPosition() {
		return Helper.getCenterPosition(this);
	}
}
