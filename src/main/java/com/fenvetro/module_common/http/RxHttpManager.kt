/*
 * Configures RxHttp once at startup. It builds one shared OkHttp client with file-backed cookies,
 * 10-second timeouts and TokenInterceptor, and adds a disk cache under the external cache
 * directory.
 */
package com.fenvetro.module_common.http

import android.app.Application

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import rxhttp.RxHttpPlugins
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.cookie.CookieStore
import rxhttp.wrapper.param.RxHttp

object RxHttpManager {

    @JvmStatic
    fun init(context: Application){
        //设置RxHttp的全局client
        RxHttp.init(OkHttpClient.Builder()
            .cookieJar(CookieStore(File(context.externalCacheDir,"Cookie")))
            .connectTimeout(10, TimeUnit.SECONDS)//10s
            .readTimeout(10, TimeUnit.SECONDS)//10s
            .writeTimeout(10, TimeUnit.SECONDS)//10s
            .addInterceptor(TokenInterceptor())
            .build(), false)

        //设置RxHttp的缓存路径
        RxHttpPlugins.setCache(File(context.externalCacheDir,"HttpCache"), 1000 * 100, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        //缓存key忽略time参数
        RxHttpPlugins.setExcludeCacheKeys("time")
    }
}
