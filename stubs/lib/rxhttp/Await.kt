// Stand-in for RxHttp 2.x's coroutine extensions rxhttp.toParser / rxhttp.toStr and their IAwait.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser

interface IAwait<T> {
    suspend fun await(): T
}

/** The request and the parsing run on the IO dispatcher; await() resumes the caller with the result. */
fun <T> RxHttp.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) { execute().use { parser.onParse(it) } }
}

/** The body as text; any 2xx status counts as success. */
fun RxHttp.toStr(): IAwait<String> = toParser { it.body!!.string() }
