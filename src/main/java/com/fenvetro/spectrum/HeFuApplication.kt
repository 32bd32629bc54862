/*
 * An Application subclass that runs the base App setup first, then initializes the common module
 * with itself.
 */
package com.fenvetro.spectrum

import com.fenvetro.base.App
import com.fenvetro.module_common.CommonApplication

class HeFuApplication : App() {

    override fun onCreate() {
        super.onCreate()
        //公共库初始化
        CommonApplication.init(this)
    }
}
