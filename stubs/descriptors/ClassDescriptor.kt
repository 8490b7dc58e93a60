// Stand-in for kotlin-reflect's class descriptor; the reflection engine hands these in.
package descriptors

interface ClassDescriptor : Classifier {
    fun getTypeConstructor(): TypeConstructor
}
