// Stand-in for an image library's encoded image, which holds a reference-counted buffer handle.
package references

import memory.Handle

class Reference(@JvmField val byteBufferRef: Handle<*>?) {

    fun getByteBufferRef() = byteBufferRef

    fun close() = Handle.closeSafely(byteBufferRef)

    companion object {
        @JvmStatic
        fun isValid(ref: Reference?) = ref?.byteBufferRef?.isValid == true

        /** A new reference on a clone of the buffer handle, or null when there is none to clone. */
        @JvmStatic
        fun cloneOrNull(ref: Reference?): Reference? = Handle.cloneOrNull(ref?.byteBufferRef)?.let { Reference(it) }
    }
}
