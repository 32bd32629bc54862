// Stand-in for RxHttp 2.x's generated rxhttp.wrapper.param.RxHttp: builds an OkHttp request from url, params and headers.
package rxhttp.wrapper.param

import android.util.Log
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import rxhttp.RxHttpPlugins
import java.io.IOException

class RxHttp private constructor(private val method: String, private val url: String, private val json: Boolean) {
    private val params = LinkedHashMap<String, Any?>()
    private val headers = Headers.Builder()

    fun add(key: String, value: Any?) = apply { params[key] = value }

    fun addHeader(key: String, value: String) = apply { headers.add(key, value) }

    /** GET sends the params in the query, the others as a form body or one flat JSON object. */
    private fun buildRequest(): Request {
        val builder = Request.Builder().headers(headers.build())
        if (method == "GET") {
            val httpUrl = url.toHttpUrl().newBuilder()
            params.forEach { (k, v) -> httpUrl.addQueryParameter(k, v.toString()) }
            return builder.url(httpUrl.build()).get().build()
        }
        val body = if (json) {
            Gson().toJson(params).toRequestBody("application/json; charset=UTF-8".toMediaType())
        } else {
            FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v.toString()) } }.build()
        }
        return builder.url(url).method(method, body).build()
    }

    /** Runs the request on the calling thread; a non-2xx status throws with the HTTP reason as message. */
    internal fun execute(): Response {
        val request = buildRequest()
        if (debug) Log.d("RxHttp", "${request.method} ${request.url} $params")
        val cacheKey = "$method $url ${params.filterKeys { it !in RxHttpPlugins.excludeCacheKeys }}"
        val response = try {
            client.newCall(request).execute()
        } catch (e: IOException) {
            RxHttpPlugins.readCache(cacheKey, request) ?: throw e
        }
        // Throws a plain IOException here, where RxHttp throws its HttpStatusCodeException for a
        // non-2xx status.
        if (!response.isSuccessful) {
            response.close()
            throw IOException(response.message)
        }
        return RxHttpPlugins.writeCache(cacheKey, response)
    }

    companion object {
        /**
         * Used before init, this throws, where RxHttp falls back to a default OkHttpClient.
         */
        private lateinit var client: OkHttpClient
        private var debug = false

        @JvmStatic
        fun init(okHttpClient: OkHttpClient, debug: Boolean) {
            client = okHttpClient
            this.debug = debug
        }

        @JvmStatic
        fun get(url: String) = RxHttp("GET", url, false)

        @JvmStatic
        fun postForm(url: String) = RxHttp("POST", url, false)

        @JvmStatic
        fun putForm(url: String) = RxHttp("PUT", url, false)

        @JvmStatic
        fun postJson(url: String) = RxHttp("POST", url, true)
    }
}
