// Stand-in for Expo's module base class, which the app's modules extend.
package modules

import app.bridge.ModuleContext
import app.bridge.RuntimeContext

import definitions.ModuleDefinition

abstract class Module {
    private var appContext: ModuleContext? = null

    /** Null until the module is attached. */
    var runtimeContext: RuntimeContext? = null

    fun appContext(): ModuleContext = requireNotNull(appContext) { "The module wasn't created! You can't access the app context." }

    fun attach(context: ModuleContext) {
        appContext = context
        runtimeContext = context.runtimeContext
    }

    abstract fun definition(): ModuleDefinition
}
