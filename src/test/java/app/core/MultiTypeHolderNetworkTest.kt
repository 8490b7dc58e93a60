/*
 * Checks MultiTypeHolder's network roles. It loads and saves cookies through a
 * java.net.CookieHandler, and logs handler failures instead of throwing. It delivers a response's
 * status, headers and body in chunks to an inspector listener. It passes request failures on only
 * for calls that were not cancelled.
 */
package app.core

import com.facebook.react.devsupport.inspector.InspectorNetworkRequestListener
import connection.Call
import http.Cookie
import http.Headers
import http.HttpUrl
import http.ResponseBody
import http.ResponseData
import java.io.IOException
import java.io.InputStream
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MultiTypeHolderNetworkTest {
    private val url = HttpUrl("http://example.com/a")

    /**
     * Sorted name=value strings, so the assertions do not depend on the order in which cookies
     * come back.
     */
    private fun pairs(cookies: List<Cookie>) = cookies.map { "${it.name}=${it.value}" }.sorted()

    /**
     * Yields size bytes of 'a', then either end of stream or an IOException, and records whether
     * it was closed.
     */
    private class Source(private val size: Int, private val fails: Boolean) : InputStream() {
        var count = 0
        var closed = false
        override fun read() = if (count < size) 'a'.code.also { count++ } else if (fails) throw IOException("reset") else -1
        override fun close() { closed = true }
    }

    /**
     * Delivers a 200 response to a new listener and returns that listener for inspection. The
     * response carries repeated Set-Cookie headers in two casings and an optional body.
     */
    private fun deliver(source: Source?) = InspectorNetworkRequestListener().also {
        val headers = Headers("Content-Type", "text/plain", "set-cookie", "a", "Set-Cookie", "b")
        MultiTypeHolder(0, it).deliverResponse(Call(), ResponseData(200, headers, source?.let(::ResponseBody)))
    }

    @Test
    fun loadsCookiesFromCookieManager() {
        val manager = CookieManager()
        // One cookie is set to version 0 and the other keeps the default version. Both get path /
        // so they match the URL.
        listOf(HttpCookie("a", "1").apply { version = 0 }, HttpCookie("b", "x")).forEach {
            it.path = "/"
            manager.cookieStore.add(url.uri(), it)
        }
        val loaded = MultiTypeHolder(manager).loadCookies(url)
        assertEquals(listOf("a=1", "b=x"), pairs(loaded))
        // Every loaded cookie takes the URL's host as its domain, has path /, and is not
        // persistent.
        assertEquals(listOf("example.com", "/", false), loaded.map { listOf(it.domain, it.path, it.persistent) }.distinct().single())
        // With no stored cookies, the result is the shared empty list itself.
        assertSame(emptyList<Any>(), MultiTypeHolder(CookieManager()).loadCookies(url))
    }

    @Test
    fun parsesEveryCookieHeaderInAnyCase() {
        val handler = object : CookieHandler() {
            // Returns cookie headers under two keys in mixed case, plus an unrelated header that
            // must be ignored.
            override fun get(uri: URI, headers: Map<String, List<String>>) =
                mapOf("cookie2" to listOf("c; \$Version=1, d=\"q\""), "COOKIE" to listOf(" e = 5 "), "Other" to listOf("f=6"))
            override fun put(uri: URI, headers: Map<String, List<String>>) {}
        }
        val loaded = MultiTypeHolder(handler).loadCookies(HttpUrl("http://Example.COM/x"))
        // c with no value gives c=, the quoted d loses its quotes, and the $Version attribute is
        // dropped. The spaces around e and 5 are trimmed, and f from Other never appears.
        assertEquals(listOf("c=", "d=q", "e=5"), pairs(loaded))
        // The domain is the URL's host in lower case.
        assertEquals("example.com", loaded[0].domain)
    }

    @Test
    fun failingHandlerIsOnlyLogged() {
        val holder = MultiTypeHolder(object : CookieHandler() {
            override fun get(uri: URI, headers: Map<String, List<String>>): Map<String, List<String>> = throw IOException("down")
            override fun put(uri: URI, headers: Map<String, List<String>>) = throw IOException("down")
        })
        // A throwing get yields the empty list, and a throwing put is swallowed as well.
        assertSame(emptyList<Any>(), holder.loadCookies(url))
        holder.saveCookies(url, listOf(Cookie("a", "1", 0, "example.com", "/", false, false, false, true)))
        // Both failures are logged at priority 5, which is Log.WARN, under the HttpClient tag. The
        // URL in each message is shortened to scheme and host followed by /...
        assertEquals(
            listOf(5 to "Loading cookies failed for http://example.com/...", 5 to "Saving cookies failed for http://example.com/..."),
            ShadowLog.getLogsForTag("HttpClient").map { it.type to it.msg.substringBefore('\n') })
    }

    @Test
    fun savedCookiesLoadBack() {
        // One cookie expires far in the future and the other an hour from now, and they differ in
        // their flags; both load back.
        val holder = MultiTypeHolder(CookieManager())
        holder.saveCookies(url, listOf(
            Cookie("a", "1", 253402300799999L, "example.com", "/", false, false, false, false),
            Cookie("b", "2", System.currentTimeMillis() + 3_600_000, "example.com", "/", false, true, true, true)))
        assertEquals(listOf("a=1", "b=2"), pairs(holder.loadCookies(url)))
    }

    @Test
    fun deliversHeadersChunksAndCompletion() {
        val source = Source(1500, false)
        val listener = deliver(source)
        assertEquals(200, listener.code)
        // Headers are merged without regard to case: the later Set-Cookie value b replaces a,
        // while the key keeps its first casing.
        assertEquals(mapOf("Content-Type" to "text/plain", "set-cookie" to "b"), listener.headers)
        // 1500 bytes arrive as a 1024-byte chunk and then 476, so the body is read in blocks of at
        // most 1024 bytes.
        assertEquals(listOf(1024, 476), listener.data.map { it.length })
        // Once the stream ends, completion is reported and the body is closed.
        assertTrue(listener.completed && source.closed)
        // A response with no body still reports completion.
        assertTrue(deliver(null).completed)
    }

    @Test
    fun bodyFailingMidReadGoesToOnError() {
        val source = Source(1100, true)
        val listener = deliver(source)
        // The 1100-byte stream fails after 1024 + 76 bytes, and both chunks are delivered before
        // the error.
        assertEquals(listOf(1024, 76), listener.data.map { it.length })
        // The exception's message reaches the listener's error, completion is never reported, and
        // the body is closed anyway.
        assertEquals("reset", listener.error)
        assertFalse(listener.completed)
        assertTrue(source.closed)
    }

    @Test
    fun requestFailureReachesListenerOnlyForLiveCalls() {
        val listener = InspectorNetworkRequestListener()
        val holder = MultiTypeHolder(0, listener)
        // A cancelled call's failure is dropped, so the listener's error stays null.
        holder.onRequestFailure(Call().apply { canceled = true }, IOException("gone"))
        assertNull(listener.error)
        holder.onRequestFailure(Call(), IOException("timeout"))
        assertEquals("timeout", listener.error)
    }
}
