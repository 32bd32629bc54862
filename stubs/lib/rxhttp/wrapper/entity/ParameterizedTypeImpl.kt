// Stand-in for RxHttp 2.x's rxhttp.wrapper.entity.ParameterizedTypeImpl: a generic type built at run time.
package rxhttp.wrapper.entity

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(private val rawType: Type, private val actualTypeArguments: Array<out Type>) : ParameterizedType {
    override fun getRawType() = rawType

    override fun getOwnerType(): Type? = null

    override fun getActualTypeArguments() = arrayOf(*actualTypeArguments)

    companion object {
        /** `ParameterizedTypeImpl[Response::class.java, T]` is Response<T>. */
        @JvmStatic
        operator fun get(rawType: Type, vararg actualTypeArguments: Type) = ParameterizedTypeImpl(rawType, actualTypeArguments)
    }
}
