package com.fenvetro.testing

import apiserver.ApiServer
import com.alibaba.android.arouter.launcher.ARouter
import com.dz.utlis.ClassTools
import com.dz.utlis.ToastTool
import com.fenvetro.base.App
import com.fenvetro.base.common.SPUser
import okhttp3.OkHttpClient
import rxhttp.wrapper.param.RxHttp

/** Puts the process-wide state back to that of a new process, and the API stand-in to its data. */
object ProcessReset {
    /** At the end of a test: calls still on their way get their answers, handled within that test. */
    @JvmStatic
    fun settle() {
        val client = RxHttp::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient?
        val end = System.currentTimeMillis() + 5000
        var quietSince = System.currentTimeMillis()
        // quiet: no call running for 300 ms while the main thread runs what is due (it may start new calls)
        while (client != null && System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
            Ui.idle()
            if (client.dispatcher.runningCallsCount() > 0) quietSince = System.currentTimeMillis()
            Thread.sleep(10)
        }
    }

    @JvmStatic
    fun reset() {
        val server = ApiServer.shared()
        server.reset()
        // read once by module_common.http.HttpApi: every call, image and download goes to the stand-in
        System.setProperty("baseLoginUrl", server.baseUrl())
        // App.instance is a single-assignment delegate kept in a static field of App
        val delegate = App::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("value").apply { isAccessible = true }.set(delegate, null)
        SPUser::class.java.getDeclaredField("user").apply { isAccessible = true }.set(null, null)
        ClassTools.activities.clear()
        ToastTool::class.java.getDeclaredField("lastMessage").apply { isAccessible = true }.set(null, null)
        if (ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }.getBoolean(null)) {
            ARouter.getInstance().destroy() // allowed: App called ARouter.openDebug()
        }
    }
}
