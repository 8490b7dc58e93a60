// Stand-in for React Native's native runtime executor handle.
package com.facebook.react.bridge

class RuntimeExecutor
