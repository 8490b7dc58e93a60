/*
 * Implemented as a function type so it can be wrapped by ViewPrototypeConsumer. Each call builds
 * one view prototype from the view's object definition, using the deallocator given at
 * construction, and adds it to the shared prototypes object under the view's name.
 */
package app.bridge

import definitions.ViewDefinition

import expo.modules.kotlin.jni.JNIDeallocator
import expo.modules.kotlin.jni.decorators.JSDecoratorsBridgingObject

/**
 * Attaches one view definition to a new prototype object and registers it under the view's name.
 */
class ViewPrototypeInstaller(
    private val deallocator: JNIDeallocator,
    private val viewPrototypesObject: JSDecoratorsBridgingObject,
    private val entry: ModuleEntry,
    private val appContext: ModuleContext
) : (String, ViewDefinition) -> Unit {

    override fun invoke(name: String, definition: ViewDefinition) {
        // A fresh prototype is made per call, so no two views share a property set.
        val prototype = JSDecoratorsBridgingObject(deallocator)
        ModuleEntry.attachDefinition(entry, appContext, definition.objectDefinition, prototype, name)
        // Registered only after its properties are attached, so the prototype is complete when it
        // is added.
        viewPrototypesObject.registerObject(name, prototype)
    }
}
