// Stand-in for React Native's ReactTextInputManager.
package com.facebook.react.views.textinput

import com.facebook.react.bridge.NativeModule

class ReactTextInputManager : NativeModule
