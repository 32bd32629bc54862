/*
 * Declares no fields or methods; the class body is empty.
 */
package com.fenvetro.spectrum;

public class DataBindingInfo {
}
