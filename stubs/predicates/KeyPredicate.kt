// Stand-in for a library's key predicate.
package predicates

interface KeyPredicate<T> {
    fun apply(key: T): Boolean
}
