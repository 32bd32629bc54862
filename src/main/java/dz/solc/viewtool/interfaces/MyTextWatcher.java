/*
 * Adapter for TextWatcher: all three callbacks are empty, so a subclass overrides only the one it
 * needs, as FilletView does with afterTextChanged.
 */
package dz.solc.viewtool.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty bodies: override only what is needed.
 */
public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
