// Stand-in for React Native's ReactModalHostManager.
package com.facebook.react.views.modal

import com.facebook.react.bridge.NativeModule

class ReactModalHostManager : NativeModule
