// Stand-in for kotlin-stdlib's one-entry mapOf under a short name.
package collections

object MapBuilder {
    @JvmStatic
    fun <K, V> mapOf(pair: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(pair)
}
