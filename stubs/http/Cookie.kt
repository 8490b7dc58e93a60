// Stand-in for an HTTP client's cookie.
package http

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class Cookie(
    val name: String,
    val value: String,
    val expiresAt: Long,
    val domain: String,
    val path: String,
    val secure: Boolean,
    val httpOnly: Boolean,
    val persistent: Boolean,
    val hostOnly: Boolean
) {
    /** The Set-Cookie header value; for RFC 2965 a domain cookie's domain gets a leading dot. */
    fun toString(forObsoleteRfc2965: Boolean): String {
        val header = StringBuilder(name).append('=').append(value)
        // An expiry of Long.MIN_VALUE still prints as a date in this stub, whereas the real cookie
        // class writes "; max-age=0" for it.
        if (persistent) {
            val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("GMT")
            header.append("; expires=").append(format.format(Date(expiresAt)))
        }
        if (!hostOnly) {
            header.append("; domain=").append(if (forObsoleteRfc2965) "." else "").append(domain)
        }
        header.append("; path=").append(path)
        if (secure) header.append("; secure")
        if (httpOnly) header.append("; httponly")
        return header.toString()
    }

    override fun toString() = toString(false)
}
