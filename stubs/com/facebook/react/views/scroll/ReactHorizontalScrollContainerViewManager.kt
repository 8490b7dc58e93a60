// Stand-in for React Native's ReactHorizontalScrollContainerViewManager.
package com.facebook.react.views.scroll

import com.facebook.react.bridge.NativeModule

class ReactHorizontalScrollContainerViewManager : NativeModule
