// Stand-in for Kotlin's null checks under a short name, handed on to kotlin.jvm.internal.Intrinsics.
package checks

import kotlin.jvm.internal.Intrinsics

object Checks {
    @JvmStatic
    fun checkParameter(name: String, value: Any?) = Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic
    fun checkValue(expression: String, value: Any?) = Intrinsics.checkNotNullExpressionValue(value, expression)

    @JvmStatic
    fun checkNotNull(value: Any?) = Intrinsics.checkNotNull(value)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?) = Intrinsics.areEqual(first, second)
}
