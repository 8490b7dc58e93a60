/*
 * Wraps one module together with its definition, read once at construction, a holder carrying the
 * definition's name, and a flag showing whether its JS object was asked for. The static
 * attachDefinition copies an object definition's properties onto a JS decorator object.
 */
package app.bridge

import app.core.MultiTypeHolder

import definitions.ObjectDefinition

import expo.modules.kotlin.jni.decorators.JSDecoratorsBridgingObject

import modules.Module

/**
 * One module in the registry, with its definition and its name in `holder.value`.
 */
class ModuleEntry(val module: Module) {

    /**
     * definition() is called exactly once per entry, so anything it would return later is not seen
     * here.
     */
    val definition = module.definition()

    @JvmField
    val holder = MultiTypeHolder(0, definition.name)

    /**
     * Starts false. The JS-object path sets it before it builds anything, so it stays true even
     * when building the object then throws.
     */
    var jsObjectRequested = false

    companion object {
        /**
         * Registers each member of `objectDefinition` on `jsObject` as a read-only property.
         */
        @JvmStatic
        fun attachDefinition(entry: ModuleEntry, appContext: ModuleContext, objectDefinition: ObjectDefinition, jsObject: JSDecoratorsBridgingObject, name: String) {
            // Only properties are copied, each registered with its getter. An empty property map
            // leaves jsObject unchanged.
            objectDefinition.properties.forEach { (propertyName, getter) ->
                jsObject.registerProperty(propertyName, false, emptyArray(), getter, false, emptyArray(), null)
            }
        }
    }
}
