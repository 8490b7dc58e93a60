// Stand-in for an HTTP client's string scanning helpers.
package util

object StringScanner {
    /** The first index in [start, end) of any of `chars`, or end. */
    @JvmStatic
    fun indexOfAny(start: Int, end: Int, s: String, chars: String): Int =
        (start until end).firstOrNull { s[it] in chars } ?: end

    /** The first index in [start, end) of `c`, or end. */
    @JvmStatic
    fun indexOfChar(s: String, c: Char, start: Int, end: Int): Int = indexOfAny(start, end, s, c.toString())

    @JvmStatic
    fun trimmedSubstring(start: Int, end: Int, s: String): String = s.substring(start, end).trim()
}
