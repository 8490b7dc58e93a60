// Stand-in for an image library's pool key type.
package cache

interface PoolKey
