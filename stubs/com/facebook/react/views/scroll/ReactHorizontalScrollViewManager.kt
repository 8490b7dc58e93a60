// Stand-in for React Native's ReactHorizontalScrollViewManager.
package com.facebook.react.views.scroll

import com.facebook.react.bridge.NativeModule

class ReactHorizontalScrollViewManager : NativeModule
