// Stand-in for React Native's ReactSwitchManager.
package com.facebook.react.views.switchview

import com.facebook.react.bridge.NativeModule

class ReactSwitchManager : NativeModule
