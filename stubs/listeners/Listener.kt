// Stand-in for AndroidX profile installer's diagnostics listener.
package listeners

interface Listener {
    fun logProfileCompressed()
    fun reportResult(code: Int, data: Any?)
}
