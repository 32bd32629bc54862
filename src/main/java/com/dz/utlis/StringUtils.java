/*
 * True when the string is neither null nor of length zero.
 */
package com.dz.utlis;

import android.text.TextUtils;

public class StringUtils {
    public static boolean notEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }
}
