package com.dz.utlis;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {
    /**
     * The value rounded half up to scale decimals, as text ("3.14"; scale 0 gives "3").
     */
    public static String persist(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String persist(float value, int scale) {
        // Through the float's own decimal text, so 1.005f rounds as 1.005 and not as its binary expansion.
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
