// Stand-in for an HTTP client's response headers: name and value pairs in order.
package http

class Headers(private vararg val namesAndValues: String) {
    fun size() = namesAndValues.size / 2

    fun name(index: Int) = namesAndValues[index * 2]

    /** The last value under the name, in any case. */
    fun get(name: String): String? =
        (size() - 1 downTo 0).firstOrNull { name.equals(name(it), ignoreCase = true) }?.let { namesAndValues[it * 2 + 1] }
}
