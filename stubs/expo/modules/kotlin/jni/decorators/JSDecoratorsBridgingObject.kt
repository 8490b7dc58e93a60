// Stand-in for Expo's JNI decorators object: keeps the properties, objects and classes registered on it.
package expo.modules.kotlin.jni.decorators

import expo.modules.kotlin.jni.JNIDeallocator
import expo.modules.kotlin.jni.JNIFunctionBody

import kotlin.reflect.KType

class JSDecoratorsBridgingObject(val deallocator: JNIDeallocator) {
    val properties = LinkedHashMap<String, Property>()
    val objects = LinkedHashMap<String, JSDecoratorsBridgingObject>()
    val classes = LinkedHashMap<String, RegisteredClass>()

    class Property(val getter: JNIFunctionBody?, val setter: JNIFunctionBody?)

    class RegisteredClass(
        val prototype: JSDecoratorsBridgingObject,
        val isSingleton: Boolean,
        val ownerClass: Class<*>?,
        val isShared: Boolean,
        val argumentTypes: Array<KType>,
        val constructor: JNIFunctionBody
    )

    fun registerProperty(
        name: String,
        getterTakesOwner: Boolean,
        getterTypes: Array<KType>,
        getter: JNIFunctionBody?,
        setterTakesOwner: Boolean,
        setterTypes: Array<KType>,
        setter: JNIFunctionBody?
    ) {
        // Keeps only the getter and setter and drops the owner flags and type arrays, which Expo's
        // version passes on to native code.
        properties[name] = Property(getter, setter)
    }

    fun registerObject(name: String, obj: JSDecoratorsBridgingObject) {
        objects[name] = obj
    }

    fun registerClass(
        name: String,
        prototype: JSDecoratorsBridgingObject,
        isSingleton: Boolean,
        ownerClass: Class<*>?,
        isShared: Boolean,
        argumentTypes: Array<KType>,
        constructor: JNIFunctionBody
    ) {
        classes[name] = RegisteredClass(prototype, isSingleton, ownerClass, isShared, argumentTypes, constructor)
    }
}
