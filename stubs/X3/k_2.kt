// Stand-in for kotlin-stdlib collection helpers under short names.
package X3

object k_2 {
    fun <T> s0(list: List<T>): T? = list.firstOrNull()

    fun <T> q0(list: List<T>): T? = list.firstOrNull()
}
