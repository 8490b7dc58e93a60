// Stand-in for React Native's Arguments: Java maps to native maps.
package com.facebook.react.bridge

/**
 * Lists and other values are kept as they are here, whereas React Native's makeNativeMap turns
 * lists and arrays into native arrays.
 */
object Arguments {
    /** Copies the map's entries; nested maps become native maps too. */
    @JvmStatic
    fun makeNativeMap(map: Map<String, Any?>): WritableNativeMap =
        WritableNativeMap(map.mapValues { (_, value) -> if (value is Map<*, *>) makeNativeMap(value.mapKeys { it.key.toString() }) else value })
}
