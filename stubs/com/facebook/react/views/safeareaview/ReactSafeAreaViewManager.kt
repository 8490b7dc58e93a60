// Stand-in for React Native's ReactSafeAreaViewManager.
package com.facebook.react.views.safeareaview

import com.facebook.react.bridge.NativeModule

class ReactSafeAreaViewManager : NativeModule
