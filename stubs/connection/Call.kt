// Stand-in for an HTTP client's call.
package connection

class Call {
    @JvmField
    var canceled = false
}
