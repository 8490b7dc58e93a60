// Stand-in for Yoga's config, which holds its native handle.
package layout

class NativeConfig {
    var nativePointer = 0L
}
