// Stand-in for Expo's shared reference: holds its ref.
package expo.modules.kotlin.sharedobjects

open class SharedRef<T>(val ref: T)
