/*
 * Defines a single binding id constant, _all, whose value is 0.
 */
package com.fenvetro.spectrum;

public class BR {
  public static final int _all = 0;
}
