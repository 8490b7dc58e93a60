// Stand-in for React Native's ReactImageManager.
package com.facebook.react.views.image

import com.facebook.react.bridge.NativeModule

class ReactImageManager : NativeModule
