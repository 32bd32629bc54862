// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): the description text drawn at the chart's bottom right.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }
}
