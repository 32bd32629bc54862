/*
 * Stores the Application passed to init and initialises OfficeHelper with it, with debug switched
 * off.
 */
package com.fenvetro.main

import android.app.Application
import com.cyrorel.office.OfficeHelper

class MainApplication {


    companion object{
        private var app: Application? = null

        @JvmStatic
        fun init(application:Application) {
            app = application
            OfficeHelper.init(application)
            OfficeHelper.enableDebug(false)
        }
    }
}
