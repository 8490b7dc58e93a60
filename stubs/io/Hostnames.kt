// Stand-in for an HTTP client's host helper.
package io

import java.net.IDN
import java.util.Locale

object Hostnames {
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
