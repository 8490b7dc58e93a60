// Stand-in for React Native's writable native map.
package com.facebook.react.bridge

class WritableNativeMap(entries: Map<String, Any?>) : NativeMap(entries)
