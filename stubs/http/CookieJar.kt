// Stand-in for an HTTP client's cookie jar.
package http

interface CookieJar {
    fun loadCookies(url: HttpUrl): List<Cookie>
    fun saveCookies(url: HttpUrl, cookies: List<Cookie>)
}
