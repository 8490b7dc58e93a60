// Stand-in for a library's registry holder, whose map is read through a lazy delegate.
package registry

class Holder(entries: () -> Map<String, Any?>) {
    @JvmField
    val delegate: Lazy<Map<String, Any?>> = lazy(entries)
}
