// Stand-in for React Native's SwipeRefreshLayoutManager.
package com.facebook.react.views.swiperefresh

import com.facebook.react.bridge.NativeModule

class SwipeRefreshLayoutManager : NativeModule
