// Stand-in for React Native's UI thread helper.
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** The Handler on the main (UI) thread's looper. */
    @JvmStatic
    fun getUiThreadHandler(): Handler = handler
}
