/*
 * Holds a single data-binding id constant, _all, with value 0.
 */
package com.fenvetro.base;

public class BR {
    public static final int _all = 0;
}
