// Stand-in for Expo's React Native bridge module, made by the host with the react context and the legacy registry.
package expo.modules.kotlin

import app.bridge.JsiInstaller
import app.bridge.ModuleSupplier
import app.bridge.ModulesProvider

import com.facebook.react.bridge.ReactApplicationContext

import legacy.LegacyModuleRegistry

import java.lang.ref.WeakReference

class ExpoBridgeModule(val reactContext: ReactApplicationContext, val legacyModuleRegistry: LegacyModuleRegistry) {
    companion object {
        /** Builds the module's JsiInstaller over the app's generated modules list. */
        @JvmStatic
        fun createJsiInstaller(module: ExpoBridgeModule): JsiInstaller =
            JsiInstaller(ModuleSupplier(0).invoke() as ModulesProvider?, module.legacyModuleRegistry, WeakReference(module.reactContext))
    }
}
