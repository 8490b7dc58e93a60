// Stand-in for AndroidX's activity result callback, under the short name the code uses.
package androidx.activity.result

interface b_2 {
    fun c(result: Any?)
}
