// Stand-in for kotlin-reflect's type; the reflection engine hands these in.
package types

import descriptors.TypeConstructor

interface KotlinType {
    fun getConstructor(): TypeConstructor
}
