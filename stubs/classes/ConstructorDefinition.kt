// Stand-in for Expo's class constructor definition.
package classes

import kotlin.reflect.KType

class ConstructorDefinition(
    val ownerType: KType?,
    private val argumentTypes: List<KType>,
    private val singleton: Boolean,
    private val body: (Array<Any?>) -> Any?
) {
    fun isSingleton() = singleton

    fun argumentTypes() = argumentTypes

    fun construct(args: Array<Any?>) = body(args)
}
