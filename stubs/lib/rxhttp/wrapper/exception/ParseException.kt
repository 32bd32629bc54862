// Stand-in for RxHttp 2.x's rxhttp.wrapper.exception.ParseException: a parser's refusal of a response.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

class ParseException(errorCode: String, message: String?, response: Response) : IOException(message)
