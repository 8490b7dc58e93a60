// Stand-in for React Native's ReactVirtualTextViewManager.
package com.facebook.react.views.text

import com.facebook.react.bridge.NativeModule

class ReactVirtualTextViewManager : NativeModule
