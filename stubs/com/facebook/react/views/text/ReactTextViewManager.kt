// Stand-in for React Native's ReactTextViewManager.
package com.facebook.react.views.text

import com.facebook.react.bridge.NativeModule

class ReactTextViewManager : NativeModule
