// Stand-in for kotlin-reflect's class mapper; the reflection engine hands it in.
package mapping

import descriptors.ClassDescriptor

interface ClassMapper {
    fun map(descriptor: ClassDescriptor): ClassDescriptor?
}
