// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): an axis' range, labels, grid, axis line and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    // Public so LineChart's onDraw reads them; NaN = range taken from the data.
    public float axisMinimum = Float.NaN, axisMaximum = Float.NaN, granularity = 1f;
    public int labelCount = 6;
    public boolean forceLabels, drawGridLines = true, drawAxisLine = true;
    public DashPathEffect gridDashEffect;
    public ValueFormatter valueFormatter = new ValueFormatter() {
    };
    public final List<LimitLine> limitLines = new ArrayList<>();
    public float axisLineWidth = 1f;
    public int axisLineColor = Color.GRAY;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /**
     * Only stored; the LineChart stub spaces labels evenly from the axis minimum to maximum, while
     * the library rounds label steps to multiples of the granularity.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }
}
