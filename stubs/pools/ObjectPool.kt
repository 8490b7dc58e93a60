// Stand-in for a library's object pool: keeps its size.
package pools

class ObjectPool(val size: Int)
