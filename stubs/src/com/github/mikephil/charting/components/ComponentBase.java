// Stand-in for MPAndroidChart in this project: the shared enabled flag, text colour and text size
// (in dp, as the library takes it) of the chart's description, legend and axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        // Stored unclamped; the library limits it to 6 through 24 dp.
        this.textSize = size;
    }
}
