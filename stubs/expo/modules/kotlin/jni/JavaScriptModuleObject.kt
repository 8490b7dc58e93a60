// Stand-in for Expo's JNI module object: keeps its name and the decorator it is decorated with.
package expo.modules.kotlin.jni

import expo.modules.kotlin.jni.decorators.JSDecoratorsBridgingObject

class JavaScriptModuleObject(val deallocator: JNIDeallocator, val name: String) {
    var decorator: JSDecoratorsBridgingObject? = null
        private set

    fun decorate(decorator: JSDecoratorsBridgingObject) {
        // Only stored here; Expo's decorates natively.
        this.decorator = decorator
    }
}
