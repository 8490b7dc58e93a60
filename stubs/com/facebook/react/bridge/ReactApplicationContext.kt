// Stand-in for React Native's application context; the host creates it with its JS runtime values.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

class ReactApplicationContext(
    base: Context,
    val javaScriptContextHolder: JavaScriptContextHolder? = null,
    val isBridgeless: Boolean = false,
    val catalystInstance: CatalystInstance = CatalystInstance()
) : ContextWrapper(base)
