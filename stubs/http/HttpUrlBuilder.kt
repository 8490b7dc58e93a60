// Stand-in for an HTTP client's URL builder: resolves a link against a base URL.
package http

class HttpUrlBuilder {
    private var url: HttpUrl? = null

    /** Throws IllegalArgumentException when the link cannot be resolved. */
    fun parse(base: HttpUrl, link: String) {
        url = HttpUrl(base.uri().resolve(link).toString())
    }

    fun build(): HttpUrl? = url
}
