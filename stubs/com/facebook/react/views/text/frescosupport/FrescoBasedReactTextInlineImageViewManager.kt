// Stand-in for React Native's FrescoBasedReactTextInlineImageViewManager.
package com.facebook.react.views.text.frescosupport

import com.facebook.react.bridge.NativeModule

class FrescoBasedReactTextInlineImageViewManager : NativeModule
