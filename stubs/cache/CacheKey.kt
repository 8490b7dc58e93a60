// Stand-in for an image library's cache key, equal by name.
package cache

data class CacheKey(@JvmField val name: String) : PoolKey
