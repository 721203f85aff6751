/*
 * A LinearLayoutManager whose default child params fill the width and wrap the height, and whose
 * smooth scroll runs at a fixed per-density speed and stops with the target aligned to the start
 * edge.
 */
package com.zennorix.views.advanced_recycler_view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Default LinearLayoutManager that provides reasonable defaults:
 * vertical/horizontal orientation control is left to caller, smooth
 * scrolling speed based on display density, and simple layout params.
 */
public class DefaultLayoutManager
		extends LinearLayoutManager {

	/**
	 * Milliseconds to travel one inch of screen, since it is divided by densityDpi; a larger value
	 * makes the scroll slower.
	 */
	private final float scrollSpeedDp = 44f;

	public DefaultLayoutManager(
			Context context
	) {

		super(context);

	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {

		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

	}

	@Override
	public void smoothScrollToPosition(
			RecyclerView recyclerView,
			RecyclerView.State state,
			int position
	) {

		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(state, "state");

		// A new scroller is built for each call, and the scroll direction is taken from this
		// manager's own orientation.
		RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {

				return DefaultLayoutManager.this.computeScrollVectorForPosition(targetPosition);

			}

			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

				Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");

				// Time in milliseconds per pixel: at 440 dpi, 44 / 440 = 0.1 ms, so 1000 pixels
				// take about 100 ms.
				return DefaultLayoutManager.this.getScrollSpeedDp() / (float) displayMetrics.densityDpi;

			}

			@Override
			protected int getVerticalSnapPreference() {

				// Once reached, the target's top edge is aligned with the top of the list.
				return SNAP_TO_START; // snap the target to the start

			}

		};
		linearSmoothScroller.setTargetPosition(position);

		startSmoothScroll(linearSmoothScroller);

	}

	public final float getScrollSpeedDp() {

		return scrollSpeedDp;

	}

}
