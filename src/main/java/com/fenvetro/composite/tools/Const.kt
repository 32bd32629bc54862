/*
 * Date pattern of four-digit year, two-digit month and day, separated by dashes.
 */
package com.fenvetro.composite.tools

object Const {
    const val dataFormatter = "yyyy-MM-dd"
}
