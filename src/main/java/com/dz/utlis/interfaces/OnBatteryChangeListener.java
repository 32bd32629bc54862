/*
 * Single-method callback that hands a Battery object to its implementer.
 */
package com.dz.utlis.interfaces;

import com.dz.utlis.bean.Battery;

public interface OnBatteryChangeListener {
    public void changeListener(Battery battery);
}
