// Stand-in for Kotlin's delegated property read under a short name, handed on to the delegate.
package reflection

import kotlin.reflect.KProperty

object Reflection {
    @JvmStatic
    fun <T> getValue(delegate: Lazy<T>, property: KProperty<*>): T = delegate.getValue(null, property)
}
