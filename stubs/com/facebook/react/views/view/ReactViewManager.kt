// Stand-in for React Native's ReactViewManager.
package com.facebook.react.views.view

import com.facebook.react.bridge.NativeModule

class ReactViewManager : NativeModule
