// Stand-in for a library's invoker type.
package functions

interface Invoker {
    fun invoke(args: Array<Any?>): Any?
}
