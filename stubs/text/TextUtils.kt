// Stand-in for kotlin-stdlib's trim under a short name.
package text

object TextUtils {
    @JvmStatic
    fun trim(s: CharSequence): CharSequence = s.trim()
}
