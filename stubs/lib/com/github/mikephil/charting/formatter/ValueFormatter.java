// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): turns axis values into label text; subclasses override either method.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    /** The text of an axis label; by default the text of getFormattedValue. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value, axis);
    }

    public String getFormattedValue(float value, AxisBase axis) {
        return new DecimalFormat("0.#").format(value);
    }
}
