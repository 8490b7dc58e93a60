// Stand-in for a library's registry holder, whose map property is delegated.
package registry

import kotlin.reflect.KProperty1

class Holder(entries: () -> Map<String, Any?>) {
    @JvmField
    val delegate: Lazy<Map<String, Any?>> = lazy(entries)

    val map: Map<String, Any?> by delegate

    companion object {
        @JvmField
        val PROPERTIES: Array<KProperty1<Holder, *>> = arrayOf(Holder::map)
    }
}
