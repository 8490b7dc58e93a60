// Stand-in for a kotlin-reflect helper under a short name.
package e3

import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties

object i_2 {
    /** The class's member properties. */
    fun A(kClass: KClass<*>) = kClass.memberProperties
}
