// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): the slices of a PieChart and their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {
    public final List<PieEntry> entries;
    public final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private float sliceSpace, selectionShift = 18f;
    private boolean drawIcons = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    /** Gap between slices, in degrees here. */
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** Slice i takes colour i modulo the count. */
    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }
}
