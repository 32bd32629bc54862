/*
 * Sets up application-wide services once per process: onCreate stores the shared instance first,
 * then initializes routing, the file directories, the toast style and activity tracking, in that
 * order. A lifecycle callback keeps the shared ClassTools.activities list in step with activity
 * creation and destruction, and finishActivity relies on that list through
 * ClassTools.closeAllActivity. The companion exposes the stored instance and an SPUser built from
 * it.
 */
package com.fenvetro.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.dz.utlis.ClassTools
import com.dz.utlis.JavaUtils
import com.dz.utlis.ScreenUtils
import com.dz.utlis.ToastTool
import com.dz.utlis.UiCompat
import com.fenvetro.base.common.SPUser
import com.fenvetro.base.ext.notNullSingleValue
import com.fenvetro.base.path.AppConfig
import dz.solc.viewtool.interfaces.RegisetActivityLifecycleCallbacks

open class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        JavaUtils.isdebug = true
        // Must come before initToast, which reads instance for dp conversion, the color lookup and
        // build; sp() also needs it.
        instance = this


        initRouter()
        AppConfig.get()?.initFileDir()
        initToast()
        observeActivity()

    }

    private fun observeActivity() {
        this.registerActivityLifecycleCallbacks(object : RegisetActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ScreenUtils.initScreen(activity)
                // Each created activity is recorded so that finishActivity can close all of them,
                // and removing it on destroy keeps finished activities out of the list.
                ClassTools.activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                ClassTools.activities.remove(activity)
            }

        })
    }

    private fun initRouter() {
        //初始化路由组件
        ARouter.openLog()     // 打印日志
        ARouter.openDebug()
        // Logging and debug mode are switched on before init so that they apply from the start.
        ARouter.init(this)

    }

    private fun initToast() {

        // The style is set once for all toasts: the 30 dp radius and 15 dp padding are converted
        // to pixels and truncated to Int before being passed on.
        ToastTool.options().setInterval(2000)
            .setRadius(ScreenUtils.dip2px(instance, 30f).toInt())
            .setTextColor(Color.WHITE)
            .setBackGroundColor(
                UiCompat.getColor(
                    instance?.resources,
                    R.color.light_blue_200
                )
            )
            .setTextSize(16)
            .setPadding(ScreenUtils.dip2px(instance, 15f).toInt())
            .setGravity(Gravity.CENTER)
            .setLongTime(false)
            .setStrokeWidth(0)
            .setRadiusType(ToastTool.RadiusType.ALL_RADIUS)
            .setStrokeColor(Color.TRANSPARENT)
            .build(instance)

    }

    companion object {
        /**
         * Assigned once in onCreate; sp() and initToast read it.
         */
        var instance: App by notNullSingleValue()

        @JvmStatic
        fun sp(): SPUser {
            return SPUser.getUser(instance)
        }

        fun finishActivity() {
            ClassTools.closeAllActivity()
        }
    }
}
