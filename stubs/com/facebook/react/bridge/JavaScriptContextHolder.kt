// Stand-in for React Native's holder of the native JS runtime pointer.
package com.facebook.react.bridge

class JavaScriptContextHolder(private val pointer: Long) {
    fun get(): Long = pointer
}
