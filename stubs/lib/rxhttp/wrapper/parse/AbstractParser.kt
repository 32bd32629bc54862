// Stand-in for RxHttp 2.x's rxhttp.wrapper.parse.AbstractParser: a parser that knows its target type.
package rxhttp.wrapper.parse

import com.google.gson.Gson
import okhttp3.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class AbstractParser<T> : Parser<T> {
    protected var mType: Type

    /** Takes the type from the subclass's type argument: `object : ResponseParser<User>() {}` parses User. */
    protected constructor() {
        mType = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    constructor(type: Type) {
        mType = type
    }

    /** Reads the body as JSON of the given type. */
    protected fun <R> convert(response: Response, type: Type): R = Gson().fromJson(response.body!!.string(), type)
}
