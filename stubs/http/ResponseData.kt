// Stand-in for an HTTP client's response.
package http

class ResponseData(@JvmField val code: Int, @JvmField val headers: Headers, @JvmField val body: ResponseBody?)
