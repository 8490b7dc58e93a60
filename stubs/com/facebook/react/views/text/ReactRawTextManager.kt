// Stand-in for React Native's ReactRawTextManager.
package com.facebook.react.views.text

import com.facebook.react.bridge.NativeModule

class ReactRawTextManager : NativeModule
