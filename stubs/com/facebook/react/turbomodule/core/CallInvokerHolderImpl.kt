// Stand-in for React Native's native JS call invoker holder.
package com.facebook.react.turbomodule.core

class CallInvokerHolderImpl
