// Stand-in for RxHttp 2.x's rxhttp.wrapper.cookie.CookieStore: an OkHttp CookieJar kept in a file.
package rxhttp.wrapper.cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File

/** One cookie a line: its domain, a tab, then the cookie in Set-Cookie form. */
class CookieStore(private val file: File) : CookieJar {
    private val cookies = ArrayList<Cookie>()

    init {
        if (file.isFile) file.readLines().forEach { line ->
            val domain = line.substringBefore('\t')
            Cookie.parse("https://$domain/".toHttpUrl(), line.substringAfter('\t'))?.let { cookies.add(it) }
        }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (c in cookies) {
            this.cookies.removeAll { it.name == c.name && it.domain == c.domain && it.path == c.path }
            if (c.expiresAt > System.currentTimeMillis()) this.cookies.add(c)
        }
        file.parentFile?.mkdirs()
        file.writeText(this.cookies.joinToString("") { "${it.domain}\t$it\n" })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        cookies.removeAll { it.expiresAt <= System.currentTimeMillis() }
        return cookies.filter { it.matches(url) }
    }
}
