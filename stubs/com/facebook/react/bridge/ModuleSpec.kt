// Stand-in for React Native's module spec: keeps the provider from which the host builds the module.
package com.facebook.react.bridge

import javax.inject.Provider

class ModuleSpec private constructor(val provider: Provider<out NativeModule>) {
    companion object {
        @JvmStatic
        fun viewManagerSpec(provider: Provider<out NativeModule>) = ModuleSpec(provider)
    }
}
