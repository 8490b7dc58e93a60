// Stand-in for React Native's default event type tables (event name to its registration names); they start empty.
package com.facebook.react.uimanager

object DefaultEventTypes {
    @JvmField
    val bubblingEventTypes: MutableMap<String, Any?> = LinkedHashMap()

    @JvmField
    val directEventTypes: MutableMap<String, Any?> = LinkedHashMap()
}
