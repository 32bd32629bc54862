// Stand-in for RxHttp 2.x's rxhttp.wrapper.cahce.CacheMode (only the mode the app sets).
package rxhttp.wrapper.cahce

enum class CacheMode {
    /** Ask the network; if it fails, answer with the last good response stored for the same request. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
