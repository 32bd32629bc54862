package com.fenvetro.module_common.utils

/**
 * Input format checks.
 */
object RegExpUtils {

    /**
     * True unless the password is 8-16 letters and digits with at least one of each, the rule the
     * callers' toast states.
     */
    @JvmStatic
    fun isPasswordError(password: String): Boolean {
        return !Regex("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$").matches(password)
    }
}
