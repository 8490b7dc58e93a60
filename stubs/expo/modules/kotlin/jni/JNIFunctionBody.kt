// Stand-in for Expo's JNI function body: what JS calls with its arguments.
package expo.modules.kotlin.jni

interface JNIFunctionBody {
    fun invoke(args: Array<Any?>): Any?
}
