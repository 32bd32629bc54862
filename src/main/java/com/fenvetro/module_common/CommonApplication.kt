/*
 * Exposes a static init that hands the Application to RxHttpManager, configuring the shared HTTP
 * client.
 */
package com.fenvetro.module_common

import android.app.Application

import com.fenvetro.module_common.http.RxHttpManager

open class CommonApplication {

    companion object{
        @JvmStatic
        fun init(application: Application){
            RxHttpManager.init(application)
        }
    }
}
