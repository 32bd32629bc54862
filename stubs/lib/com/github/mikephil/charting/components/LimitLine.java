// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): a horizontal line at a value, with its label.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    public final float limit;
    public final String label;
    public float lineWidth = 2f;
    public int lineColor = Color.rgb(237, 91, 91);

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }
}
