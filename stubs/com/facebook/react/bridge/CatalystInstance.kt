// Stand-in for React Native's native bridge instance; keeps the executor and call invoker holder it is given.
package com.facebook.react.bridge

class CatalystInstance(val runtimeExecutor: RuntimeExecutor? = null, val jsCallInvokerHolder: Any? = null)
