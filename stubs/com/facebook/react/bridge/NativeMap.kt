// Stand-in for React Native's native map: keeps its entries for the host to read.
package com.facebook.react.bridge

open class NativeMap(val entries: Map<String, Any?>)
