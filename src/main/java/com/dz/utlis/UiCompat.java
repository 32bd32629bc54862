/*
 * Resolves colors and drawables through the theme-taking Resources overloads, with a null theme,
 * on API levels that have them, and through the older one-argument calls below those levels.
 */
package com.dz.utlis;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class UiCompat {
    public static int getColor(Resources resources, int colorRes) {
        // The two-argument getColor exists from API 23 (M), and getDrawable with a theme exists
        // from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(colorRes, null);
        }
        return resources.getColor(colorRes);
    }

    public static Drawable getDrawable(Resources resources, int drawableRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(drawableRes, null);
        }
        return resources.getDrawable(drawableRes);
    }
}
