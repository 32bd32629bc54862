package com.dz.utlis;

import android.graphics.Color;

public class ColorUtil {
    /**
     * "#RRGGBB" (or "#AARRGGBB") to a color int.
     */
    public static int parserColor(String color) {
        return Color.parseColor(color);
    }
}
