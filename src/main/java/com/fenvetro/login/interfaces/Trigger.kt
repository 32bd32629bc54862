/*
 * Callback through which a caller asks its host to show the view selected by an integer code.
 */
package com.fenvetro.login.interfaces

interface Trigger {
    fun triggerView(show: Int)
}
