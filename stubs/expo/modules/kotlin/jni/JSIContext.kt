// Stand-in for Expo's JNI JSI context: keeps and logs what the install hands it.
package expo.modules.kotlin.jni

import android.util.Log

class JSIContext {
    var runtimeContext: Any? = null
        private set
    var runtimePointer = 0L
        private set
    var runtimeExecutor: Any? = null
        private set
    var callInvokerHolder: Any? = null
        private set

    /** Bridgeless install, through the runtime executor. */
    fun installJSIForBridgeless(runtimeContext: Any, runtimePointer: Long, runtimeExecutor: Any) {
        // Both installs here only log and store their arguments; Expo's install bindings into the
        // JavaScript runtime natively.
        Log.i(TAG, "install $runtimePointer with $runtimeExecutor")
        this.runtimeContext = runtimeContext
        this.runtimePointer = runtimePointer
        this.runtimeExecutor = runtimeExecutor
    }

    /** Install through the bridge's call invoker holder. */
    fun installJSI(runtimeContext: Any, runtimePointer: Long, callInvokerHolder: Any) {
        Log.i(TAG, "install $runtimePointer with $callInvokerHolder")
        this.runtimeContext = runtimeContext
        this.runtimePointer = runtimePointer
        this.callInvokerHolder = callInvokerHolder
    }

    private companion object {
        const val TAG = "JSIContext"
    }
}
