// Stand-in for kotlin-reflect's classifier descriptor; the reflection engine hands these in.
package descriptors

interface Classifier {
    fun getOriginal(): Classifier
}
