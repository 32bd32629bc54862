package com.fenvetro.module_common.http

import com.fenvetro.base.App

import okhttp3.Interceptor

/**
 * 请求头补充token: a request without a "hefu" header gets the stored token in it.
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        if (request.header("hefu") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("hefu", App.sp().token).build())
    }
}
