// Stand-in for Expo's JNI deallocator of native objects.
package expo.modules.kotlin.jni

class JNIDeallocator
