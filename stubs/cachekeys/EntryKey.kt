// Stand-in for a library's cache entry key.
package cachekeys

class EntryKey
