// Stand-in for React Native's default event type tables (event name to its registration names); they start empty.
package com.facebook.react.uimanager

object h0_2 {
    @JvmField
    val a: MutableMap<String, Any?> = LinkedHashMap()

    @JvmField
    val b: MutableMap<String, Any?> = LinkedHashMap()
}
