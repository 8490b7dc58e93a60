// Stand-in for React Native's ReactProgressBarViewManager.
package com.facebook.react.views.progressbar

import com.facebook.react.bridge.NativeModule

class ReactProgressBarViewManager : NativeModule
