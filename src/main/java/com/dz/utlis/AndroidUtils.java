/*
 * Small static view helpers: inflating a layout without attaching it to a parent, and counting the
 * characters in an EditText.
 */
package com.dz.utlis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class AndroidUtils {
    /**
     * Inflates a layout with no parent.
     */
    public static View getView(Context context, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public static int getEditTextLength(EditText editText) {
        return editText.getText().length();
    }
}
