// Stand-in for MPAndroidChart in this project: a plain View that draws its data sets as
// polylines scaled to the view, with the X axis labels (from the axis's ValueFormatter,
// getAxisLabel(value, axis)) underneath. No touch, zoom, animation, grid, circles, fill or Y axis
// drawing; those settings are only stored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public LineData getData() {
        return data;
    }

    /** Stores the data and sets both Y axes' ranges to the data's y range. */
    public void setData(LineData data) {
        this.data = data;
        float[] range = range();
        if (range != null) {
            axisLeft.calculate(range[2], range[3]);
            axisRight.calculate(range[2], range[3]);
            xAxis.calculate(range[0], range[1]);
        }
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** No animation: just redraws. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** {minX, maxX, minY, maxY} over all entries, or null without entries. */
    private float[] range() {
        if (data == null || data.getEntryCount() == 0) {
            return null;
        }
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] r = range();
        // With null data the library paints its no-data text; this stub leaves the view blank, and
        // does the same when the data has no entries.
        if (r == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float pad = 8 * density;
        float labelSize = xAxis.getTextSize() * density;
        float left = pad;
        float right = getWidth() - pad;
        float top = pad;
        float bottom = getHeight() - pad - (xAxis.isEnabled() ? labelSize + pad : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        float spanX = r[1] - r[0] == 0 ? 1 : r[1] - r[0];
        float spanY = r[3] - r[2] == 0 ? 1 : r[3] - r[2];

        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (e.getX() - r[0]) / spanX * (right - left);
                float py = bottom - (e.getY() - r[2]) / spanY * (bottom - top);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    // Straight segments whatever getMode says, where the library draws steps for
                    // STEPPED and curves for CUBIC_BEZIER.
                    path.lineTo(px, py);
                }
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(Math.max(1f, set.getLineWidth() * density));
            canvas.drawPath(path, linePaint);
        }

        if (!xAxis.isEnabled()) {
            return;
        }
        labelPaint.setColor(xAxis.getTextColor());
        labelPaint.setTextSize(labelSize);
        ValueFormatter formatter = xAxis.getValueFormatter();
        int count = Math.max(1, xAxis.getLabelCount());
        for (int i = 0; i < count; i++) {
            // Spaces count values evenly from minimum to maximum, as the library does only with
            // forced labels; unforced, it rounds the step to the granularity and to round numbers.
            // With six labels over x 0 to 10 this gives 0, 2, 4, 6, 8 and 10.
            float value = count == 1 ? r[0] : r[0] + (r[1] - r[0]) * i / (count - 1);
            String label = formatter != null
                    ? formatter.getAxisLabel(value, xAxis) : String.valueOf(value);
            float px = left + (value - r[0]) / spanX * (right - left);
            canvas.drawText(label, px, getHeight() - pad, labelPaint);
        }
    }
}
