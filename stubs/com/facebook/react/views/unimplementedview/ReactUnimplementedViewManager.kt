// Stand-in for React Native's ReactUnimplementedViewManager.
package com.facebook.react.views.unimplementedview

import com.facebook.react.bridge.NativeModule

class ReactUnimplementedViewManager : NativeModule
