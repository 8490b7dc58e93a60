// Stand-in for an HTTP client's response callback.
package http

import connection.Call

import java.io.IOException

interface Callback {
    fun deliverResponse(call: Call, response: ResponseData)
    fun onRequestFailure(call: Call, exception: IOException)
}
