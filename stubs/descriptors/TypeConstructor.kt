// Stand-in for kotlin-reflect's type constructor; the reflection engine hands these in.
package descriptors

import types.KotlinType

interface TypeConstructor {
    fun getSupertypes(): Collection<KotlinType>
    fun getDeclarationDescriptor(): Classifier?
}
