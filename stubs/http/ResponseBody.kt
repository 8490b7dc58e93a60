// Stand-in for an HTTP client's response body; it is its own source.
package http

import java.io.Closeable
import java.io.InputStream

class ResponseBody(private val stream: InputStream) : Closeable {
    fun source() = this

    fun inputStream() = stream

    override fun close() = stream.close()
}
