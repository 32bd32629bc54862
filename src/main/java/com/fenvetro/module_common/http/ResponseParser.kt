/*
 * Parses each RxHttp response body into a Response envelope around the requested type. It returns
 * the data only when the code is 200 and the data is non-null. Every other outcome throws
 * ParseException with the code and message. Code 800 also posts UI work that closes activities,
 * clears the stored user info and opens the login page.
 */
package com.fenvetro.module_common.http

import android.util.Log

import com.fenvetro.base.App
import com.fenvetro.base.ext.create
import com.fenvetro.base.path.RouterActivityPath

import dz.solc.uihandler.Run

import java.io.IOException
import java.lang.reflect.Type

import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.AbstractParser

/**
 * 统一返回解析
 * 说明: 一般来说,需要对Http请求返回的数据进行解析,转换成相应的实体类.
 */
open class ResponseParser<T> : AbstractParser<T> {
    protected constructor() : super()

    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: okhttp3.Response): T {
        // Wraps the requested type in the envelope, so a mType of User becomes Response<User>.
        val type: Type = ParameterizedTypeImpl[Response::class.java, mType] // 获取泛型类型

        val data: Response<T> = convert(response, type)
        var t: T? = data.data // 获取data字段
        Log.e("---->",t.toString())
        // With a String target, a 200 response with null data still succeeds by returning the
        // message.
        if (t == null && mType === String::class.java) {
            t = data.message as T // 如果泛型为String类型
        }

        val errorCode: Int = data.code
        if (errorCode == 200 && t != null) {
            return t!!
        } else if (errorCode == 800 ){
            // 登录失效，清除用户信息并跳转登录页 (on the main thread: onParse runs on the IO thread)
            Run.getUiHandler().post {
                App.finishActivity()
                App.sp().clearUserInfo()
                create<Any?>(RouterActivityPath.Login.PAGER_Login)
            }
        }
        // Also reached after code 800, so the caller still receives an error.
        throw ParseException(data.code.toString(), data.message, response)
    }
}
