// Stand-in for a React Native class that declares the field `a`, read by reflection.
package com.facebook.react.uimanager

class L_2 {
    private var a: Any? = null
}
