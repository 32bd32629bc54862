// Plain stand-in for MPAndroidChart 3.1 (the chart library is not rebuilt): one point (x, y) with the data the app attaches to it.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
