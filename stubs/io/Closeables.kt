// Stand-in for an HTTP client's I/O and host helpers.
package io

import java.io.Closeable
import java.net.IDN
import java.util.Locale

object Closeables {
    /** Closes; a failure while closing is added to `cause`, or thrown when there is none. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (e: Throwable) {
                cause.addSuppressed(e)
            }
        }
    }

    /** The host's lower-case ASCII form, or null when it is no valid host name. */
    @JvmStatic
    fun toCanonicalHost(host: String): String? {
        val ascii = try {
            IDN.toASCII(host, IDN.USE_STD3_ASCII_RULES).lowercase(Locale.US)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return ascii.ifEmpty { null }
    }
}
