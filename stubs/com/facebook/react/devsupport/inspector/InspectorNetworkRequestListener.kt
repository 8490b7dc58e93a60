// Stand-in for React Native's DevTools network inspector listener: keeps and logs what it is told.
package com.facebook.react.devsupport.inspector

import android.util.Log

/**
 * Calls are only logged and stored here, whereas React Native's listener passes them on to native
 * code.
 */
class InspectorNetworkRequestListener {
    var code: Int? = null
        private set
    var headers: Map<String, String>? = null
        private set
    private val chunks = ArrayList<String>()
    val data: List<String> get() = chunks
    var completed = false
        private set
    var error: String? = null
        private set

    fun onHeaders(code: Int, headers: Map<String, String>) {
        Log.d(TAG, "headers $code $headers")
        this.code = code
        this.headers = headers
    }

    fun onData(chunk: String) {
        Log.d(TAG, "data ${chunk.length} chars")
        chunks.add(chunk)
    }

    fun onCompletion() {
        Log.d(TAG, "completion")
        completed = true
    }

    fun onError(message: String?) {
        Log.d(TAG, "error $message")
        error = message
    }

    private companion object {
        const val TAG = "NetworkInspector"
    }
}
