// Stand-in for React Native's ReactScrollViewManager.
package com.facebook.react.views.scroll

import com.facebook.react.bridge.NativeModule

class ReactScrollViewManager : NativeModule
