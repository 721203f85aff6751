// Stand-in for MPAndroidChart in this project: axis settings as the app sets them. LineChart uses
// the label count, value formatter, text colour and size to draw the X axis labels; the rest is
// only stored. The chart sets the axis range from its data through calculate().
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private int labelCount = 6;
    private boolean forceLabels;
    private int gridColor = Color.GRAY;
    private boolean drawGridLines = true;
    private float granularity = 1f;
    private ValueFormatter valueFormatter;
    private float axisMinimum;
    private float axisMaximum;

    public void setLabelCount(int count, boolean force) {
        // Kept as given; the library clamps it to 2 through 25.
        this.labelCount = count;
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Sets the axis range to the data's minimum and maximum. */
    public void calculate(float dataMin, float dataMax) {
        // Takes the data range as is; the library's YAxis also widens it by its top and bottom
        // space percentages.
        this.axisMinimum = dataMin;
        this.axisMaximum = dataMax;
    }
}
