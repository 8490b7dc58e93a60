// Stand-in for React Native's DebuggingOverlayManager.
package com.facebook.react.views.debuggingoverlay

import com.facebook.react.bridge.NativeModule

class DebuggingOverlayManager : NativeModule
