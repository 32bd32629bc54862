package com.dz.utlis.bean;

/**
 * Battery state handed to OnBatteryChangeListener; nothing in the app reads its fields.
 */
public class Battery {
}
