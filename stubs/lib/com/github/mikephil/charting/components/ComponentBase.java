// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): the settings shared by axes, legend, description and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    // Public so the charts' onDraw reads them.
    public boolean enabled = true;
    public int textColor = Color.BLACK;
    public float textSize = 10f; // dp
    public float yOffset = 5f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
