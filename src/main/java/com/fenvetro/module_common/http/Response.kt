package com.fenvetro.module_common.http

/**
 * 统一返回体 {"code": …, "message": …, "data": …}
 */
class Response<T>(val code: Int, val message: String?, val data: T?)
