/*
 * A FrameLayout that starts hidden (GONE) on a black background, so something must make it
 * visible.
 */
package com.zennorix.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdContainer extends FrameLayout {

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
    }
}
