/*
 * Converts dp to pixels and reports screen width from display metrics, preferring those stored by
 * initScreen and otherwise reading the given context's resources.
 */
package com.dz.utlis;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    private static DisplayMetrics metrics;

    /**
     * Records the display metrics of the latest created activity.
     */
    public static void initScreen(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        return metrics != null ? metrics : context.getResources().getDisplayMetrics();
    }

    public static float dip2px(Context context, float dp) {
        // Adds 0.5 so that a caller casting to int rounds to the nearest pixel; 10 dp at density
        // 2.75 gives 28.0.
        return dp * metrics(context).density + 0.5f;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }
}
