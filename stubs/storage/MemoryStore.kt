// Stand-in for a library's in-memory store.
package storage

class MemoryStore
