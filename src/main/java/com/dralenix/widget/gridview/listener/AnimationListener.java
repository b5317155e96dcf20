package com.dralenix.widget.gridview.listener;

/**
 * Told when an add or delete animation of the grid has finished and the adapter was updated.
 */
public interface AnimationListener {
	/**
	 * Runs after the adapter update, so the adapter already holds the change.
	 */
	void onAnimationFinish();
}
