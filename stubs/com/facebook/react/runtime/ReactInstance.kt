// Stand-in for React Native's bridgeless instance; `h` is a static the host sets.
package com.facebook.react.runtime

class ReactInstance {
    companion object {
        @JvmField
        var h: Any? = null
    }
}
