// Stand-in for React Native's ReactDrawerLayoutManager.
package com.facebook.react.views.drawer

import com.facebook.react.bridge.NativeModule

class ReactDrawerLayoutManager : NativeModule
