/*
 * An AppBarLayout behavior that forwards nested pre-scroll, scroll and fling events to the default
 * app bar handling only when the latest pre-scroll had a non-negative dy.
 */
package com.zennorix.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ToggleExpansionBehavior extends AppBarLayout.Behavior {
    public ToggleExpansionBehavior() {

    }

    public ToggleExpansionBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Written only by onNestedPreScroll and read by the scroll and fling handlers, so their
     * outcome depends on the most recent pre-scroll call.
     */
    boolean scrollingDown;

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        // Nested scrolls with a negative dy are ignored, so they never move the app bar
        scrollingDown = dy >= 0;
        if (scrollingDown) super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // When the last pre-scroll had a negative dy, this returns false without calling super, so
        // the app bar does not take the fling.
        return scrollingDown && super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Scroll steps after a negative pre-scroll are dropped entirely, including any unconsumed
        // distance.
        if (scrollingDown) super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }
}
