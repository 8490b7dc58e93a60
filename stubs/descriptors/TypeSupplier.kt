// Stand-in for kotlin-reflect's supertype supplier.
package descriptors

interface TypeSupplier {
    fun getSupertypeClasses(descriptor: Any): Iterable<ClassDescriptor>
}
