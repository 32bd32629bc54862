/*
 * Holds a JSON string of four keys, each "0", publicly read-only.
 */
package com.fenvetro.main.utils

object Constants {
    var indexNoExData = "{\"噪音\":\"0\",\"消防\":\"0\",\"暖通\":\"0\",\"沉降\":\"0\"}"
        private set

    init {
        indexNoExData = "{\"噪音\":\"0\",\"消防\":\"0\",\"暖通\":\"0\",\"沉降\":\"0\"}"
    }
}
