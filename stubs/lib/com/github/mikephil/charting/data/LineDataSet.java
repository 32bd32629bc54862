// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): one line of a LineChart: its points and style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    /**
     * The library's Mode also has LINEAR, its default, and STEPPED; here mode starts null instead.
     */
    public enum Mode {CUBIC_BEZIER, HORIZONTAL_BEZIER}

    // Public so LineChart's onDraw reads them; a null mode draws straight segments.
    public final List<Entry> entries;
    public final String label;
    public int color = Color.rgb(140, 234, 255), circleColor = Color.rgb(140, 234, 255),
            valueTextColor = Color.BLACK;
    public float lineWidth = 2.5f, circleRadius = 4f, valueTextSize = 9f, formLineWidth = 1f, formSize = 8f;
    public boolean drawCircles = true, drawCircleHole = true, drawValues = true, drawFilled;
    public Mode mode;
    public Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        // A copy, unlike the library's data set, which keeps and uses the caller's own list.
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
