// Stand-in for React Native's PreparedLayoutTextViewManager.
package com.facebook.react.views.text

import com.facebook.react.bridge.NativeModule

class PreparedLayoutTextViewManager : NativeModule
