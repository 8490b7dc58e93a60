// Stand-in for kotlin-stdlib's string tests under a short name.
package text

object Strings {
    @JvmStatic
    fun startsWith(s: String, prefix: String, ignoreCase: Boolean) = s.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun endsWith(s: String, suffix: String) = s.endsWith(suffix)
}
