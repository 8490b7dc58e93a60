// Stand-in for an HTTP client's URL.
package http

import java.net.URI

class HttpUrl(private val url: String) {
    private val uri = URI(url)

    @JvmField
    val host: String = requireNotNull(uri.host) { "no host in $url" }

    fun uri(): URI = uri

    override fun toString() = url
}
