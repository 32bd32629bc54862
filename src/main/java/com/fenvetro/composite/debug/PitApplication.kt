/*
 * Application class that adds nothing beyond App's own startup.
 */
package com.fenvetro.composite.debug

import com.fenvetro.base.App

class PitApplication:App() {
    override fun onCreate() {
        super.onCreate()
    }
}
