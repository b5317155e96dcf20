package com.dralenix.widget.gridview.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dralenix.widget.gridview.IAnimatedGridView;
import com.dralenix.widget.gridview.adapter.AnimatedAdapter;
import com.dralenix.widget.gridview.animation.ScaleDownAnimation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The work behind AnimatedGridView. Durations are in milliseconds.
 */
public class Helper {
	/**
	 * The adapter changes this long after an animation's end, once its last frame is drawn.
	 */
	private static final int FINISH_DELAY_MS = 50;

	/**
	 * Adds the items to the adapter so each new cell grows in, then tells the grid's listener.
	 */
	public static void animateAddCells(final IAnimatedGridView grid, LinkedList<?> listItems, int duration) {
		final AnimatedAdapter adapter = grid.getAnimatedAdapter();
		// With no adapter or no items nothing is added and the listener is not told.
		if (adapter == null || listItems == null) {
			return;
		}
		// Set before notifyDataSetChanged so cells bound in the next layout use this duration.
		adapter.duration = duration;
		for (Object item : listItems) {
			adapter.addItem(item, true);
		}
		adapter.notifyDataSetChanged();
		// The listener is told after duration plus 50 ms: 300 gives 350 ms.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				grid.onAnimationFinish();
			}
		}, duration + FINISH_DELAY_MS);
	}

	/**
	 * Deletes whole rows: the cells row * numColumns up to the row's end, as far as the adapter
	 * has items.
	 */
	public static void animateDeleteRow(IAnimatedGridView grid, Set<Integer> rows, int duration) {
		// At least one column, so a grid reporting 0 still maps each row to one cell. With 3
		// columns row 2 is cells 6, 7 and 8.
		int numColumns = Math.max(grid.getNumColumns(), 1);
		int count = grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
		Set<Integer> cells = new TreeSet<Integer>();
		for (Integer row : rows) {
			for (int i = 0; i < numColumns; i++) {
				int cell = row * numColumns + i;
				// Cells past the adapter's count are left out, so a short last row deletes only
				// the cells it has.
				if (cell < count) {
					cells.add(cell);
				}
			}
		}
		animateDeleteCells(grid, cells, duration);
	}

	/**
	 * Shrinks the visible cells over the duration; 50 ms after it, restores their heights, removes
	 * the items from the adapter in ascending order, refreshes the grid and tells its listener.
	 */
	public static void animateDeleteCells(final IAnimatedGridView grid, Set<Integer> positions, int duration) {
		final AnimatedAdapter adapter = grid.getAnimatedAdapter();
		if (adapter == null) {
			return;
		}
		// The TreeSet sorts ascending and drops duplicates, which the index shift below depends
		// on.
		final List<Integer> sorted = new ArrayList<Integer>(new TreeSet<Integer>(positions));
		final List<View> views = new ArrayList<View>();
		final List<Integer> heights = new ArrayList<Integer>();
		for (Integer position : sorted) {
			View view = grid.getViewByPosition(position);
			// Only cells on screen animate; positions off screen are still removed below.
			if (view != null && view.getLayoutParams() != null) {
				views.add(view);
				// Heights are saved so they can be put back after the animation, before recycled
				// views show other items.
				heights.add(view.getLayoutParams().height);
				ScaleDownAnimation animation = new ScaleDownAnimation(view);
				animation.setDuration(duration);
				view.startAnimation(animation);
			}
		}
		// Runs on the main thread, where the views and adapter may be changed.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < views.size(); i++) {
					View view = views.get(i);
					ViewGroup.LayoutParams params = view.getLayoutParams();
					params.height = heights.get(i);
					view.setLayoutParams(params);
					view.clearAnimation();
				}
				int removed = 0;
				for (Integer position : sorted) {
					// Each removal moves later items down by one: positions {2, 5, 7} remove
					// indices 2, 4 and 5.
					adapter.removeItem(position - removed);
					removed++;
				}
				adapter.notifyDataSetChanged();
				grid.onAnimationFinish();
			}
		}, duration + FINISH_DELAY_MS);
	}

	/**
	 * Scrolls so that the cell at the position ends up in the middle of the grid.
	 */
	public static void smoothScrollToCenterPosition(GridView grid, int position) {
		View first = grid.getChildAt(0);
		int cellHeight = first == null ? 0 : first.getHeight();
		// Offset of half the space left beside one cell: height 1000 and cell 200 give 400. With
		// no children the cell's top goes to the middle.
		grid.smoothScrollToPositionFromTop(position, (grid.getHeight() - cellHeight) / 2);
	}

	/**
	 * The cell's view while it is on screen, otherwise null.
	 */
	public static View getViewByPosition(GridView grid, int pos) {
		if (!isVisible(grid, pos)) {
			return null;
		}
		// Children are indexed from the first visible position.
		return grid.getChildAt(pos - grid.getFirstVisiblePosition());
	}

	public static boolean isVisible(GridView grid, int pos) {
		// Both ends count as visible.
		return pos >= grid.getFirstVisiblePosition() && pos <= grid.getLastVisiblePosition();
	}

	/**
	 * The position halfway between the first and the last visible cell.
	 */
	public static int getCenterPosition(GridView grid) {
		// Integer division rounds down: positions 3 and 10 give 6.
		return (grid.getFirstVisiblePosition() + grid.getLastVisiblePosition()) / 2;
	}
}
