package com.fenvetro.main

import android.app.Application
import com.cyrorel.office.OfficeHelper

class MainApplication {


    companion object{
        private var app: Application? = null

        /**
         * JvmStatic lets Java callers use MainApplication.init without going through Companion.
         */
        @JvmStatic
        fun init(arg:Application) {
            app = arg
            OfficeHelper.init(arg)
            OfficeHelper.enableDebug(false)
        }
    }
}
