package app.bridge

import androidx.tracing.Trace

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.RuntimeExecutor
import com.facebook.react.turbomodule.core.CallInvokerHolderImpl

import expo.modules.kotlin.jni.JSIContext

import legacy.LegacyModuleRegistry

import logging.LogLevel

import java.lang.ref.WeakReference

class JsiInstaller(modulesProvider: ModulesProvider?, legacyModuleRegistry: LegacyModuleRegistry, reactContextRef: WeakReference<*>?) {

    val context: ModuleContext = ModuleContext(modulesProvider, legacyModuleRegistry, reactContextRef)

    fun getRegistry(): ModuleRegistry {
        return context.runtimeContext.registry
    }

    /**
     * Checking and setting happen under the lock on `rt`, so the install runs at most once per
     * runtime context. Later calls only log a warning.
     */
    fun installJSIContext() {
        val rt = context.runtimeContext
        synchronized(rt) {
            if (rt.installedJsiContext == null) {
                Trace.beginSection("[ExpoModulesCore] $rt.installJSIContext")
                try {
                    // Set before the pointer checks, so an install skipped for a missing context,
                    // holder or pointer still counts as installed and is not retried.
                    rt.installedJsiContext = JSIContext()
                    val appContext = rt.reactContextRef.get() as ReactApplicationContext?
                    if (appContext != null) {
                        val jsContextHolder = appContext.javaScriptContextHolder
                        if (jsContextHolder != null) {
                            // JavaScriptContextHolder.get() returns jlong (Long)
                            val rawPtr = jsContextHolder.get()
                            // A zero pointer is treated as no JS runtime.
                            val runtimePointer = if (rawPtr == 0L) null else rawPtr
                            if (runtimePointer == null) {
                                CoreLogging.logger.error("\u274c Cannot install JSI interop - JS runtime pointer is null", null)
                            } else {
                                // Bridgeless contexts are wired through the runtime executor.
                                // Otherwise the call invoker holder is used.
                                if (appContext.isBridgeless) {
                                    val jsiCtx = rt.jsiContext()
                                    // A null executor throws here and is logged by the catch
                                    // below.
                                    val runtimeExecutor: RuntimeExecutor = appContext.catalystInstance.runtimeExecutor!!
                                    jsiCtx.installJSIForBridgeless(rt, runtimePointer, runtimeExecutor)
                                } else {
                                    val jsiCtx = rt.jsiContext()
                                    val callInvokerHolder: CallInvokerHolderImpl = appContext.catalystInstance.jsCallInvokerHolder as CallInvokerHolderImpl
                                    jsiCtx.installJSI(rt, runtimePointer, callInvokerHolder)
                                }
                                CoreLogging.logger.log(LogLevel.Info, "\u2705 JSI interop was installed", null)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Install errors are logged and not rethrown, so callers continue without JSI
                    // interop.
                    CoreLogging.logger.error("\u274c Cannot install JSI interop: " + e, e)
                } finally {
                    Trace.endSection()
                }
            } else {
                CoreLogging.logger.log(LogLevel.Warn, "\u26a0\ufe0f JSI interop was already installed", null)
            }
        }
    }
}
