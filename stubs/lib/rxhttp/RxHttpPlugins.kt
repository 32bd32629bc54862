// Stand-in for RxHttp 2.x's rxhttp.RxHttpPlugins: the response cache read when the network fails.
package rxhttp

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.ByteString.Companion.encodeUtf8
import rxhttp.wrapper.cahce.CacheMode
import java.io.File

object RxHttpPlugins {
    private var cacheDir: File? = null
    private var maxSize = 0L
    private var cacheMode: CacheMode? = null
    internal var excludeCacheKeys = emptySet<String>()
        private set

    @JvmStatic
    fun setCache(dir: File, maxSize: Long, mode: CacheMode) {
        cacheDir = dir
        this.maxSize = maxSize
        cacheMode = mode
    }

    @JvmStatic
    fun setExcludeCacheKeys(vararg keys: String) {
        excludeCacheKeys = keys.toSet()
    }

    private fun cacheFile(key: String): File? =
        if (cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) cacheDir?.let { File(it, key.encodeUtf8().md5().hex()) } else null

    /** The last good body stored for this request, as a 200 response, or null. */
    @Synchronized
    internal fun readCache(key: String, request: Request): Response? {
        val file = cacheFile(key)?.takeIf { it.isFile } ?: return null
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(file.readBytes().toResponseBody()).build()
    }

    /** Stores a successful body for readCache, dropping the oldest files beyond maxSize. */
    @Synchronized
    internal fun writeCache(key: String, response: Response): Response {
        val file = cacheFile(key) ?: return response
        val body = response.body!!
        val bytes = body.bytes()
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        var total = 0L
        file.parentFile?.listFiles()?.sortedByDescending { it.lastModified() }?.forEach {
            total += it.length()
            if (total > maxSize) it.delete()
        }
        return response.newBuilder().body(bytes.toResponseBody(body.contentType())).build()
    }
}
