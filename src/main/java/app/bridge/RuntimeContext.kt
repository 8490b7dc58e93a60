/*
 * Holds per-runtime state created alongside a ModuleContext: a fresh registry, a fresh
 * deallocator, and a JSI context. The JSI context stays null until an install sets it.
 */
package app.bridge

import expo.modules.kotlin.jni.JNIDeallocator
import expo.modules.kotlin.jni.JSIContext

import java.lang.ref.WeakReference

/**
 * What the JS runtime side of a [ModuleContext] holds: the module registry, the installed JSI
 * context and a weak reference to React Native's context.
 */
class RuntimeContext(val appContext: ModuleContext, val reactContextRef: WeakReference<*>) {

    val registry = ModuleRegistry()

    val deallocator = JNIDeallocator()

    var installedJsiContext: JSIContext? = null

    /**
     * Throws NullPointerException through !! if called before installedJsiContext is set.
     */
    fun jsiContext(): JSIContext = installedJsiContext!!
}
