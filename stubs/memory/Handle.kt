// Stand-in for an image library's reference-counted handle: the value is released when its last handle closes.
package memory

import java.io.Closeable

class Handle<T : Any> private constructor(private val shared: Shared<T>) : Closeable {

    constructor(value: T, release: (T) -> Unit) : this(Shared(value, release))

    private var closed = false

    @get:Synchronized
    val isValid get() = !closed

    @Synchronized
    fun get(): T {
        check(!closed) { "handle is closed" }
        return shared.value
    }

    override fun close() {
        synchronized(this) {
            if (closed) return
            closed = true
        }
        shared.release()
    }

    private class Shared<T>(val value: T, private val onRelease: (T) -> Unit) {
        private var count = 1

        @Synchronized
        fun retain() {
            count++
        }

        fun release() {
            val last = synchronized(this) { --count == 0 }
            if (last) onRelease(value)
        }
    }

    companion object {
        /** A new handle on the same value, or null when `handle` is null or closed. */
        @JvmStatic
        fun <T : Any> cloneOrNull(handle: Handle<T>?): Handle<T>? {
            if (handle == null) return null
            synchronized(handle) {
                if (handle.closed) return null
                handle.shared.retain()
                return Handle(handle.shared)
            }
        }

        @JvmStatic
        fun closeSafely(handle: Handle<*>?) {
            handle?.close()
        }
    }
}
