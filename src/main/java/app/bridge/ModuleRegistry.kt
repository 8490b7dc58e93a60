/*
 * Holds module entries keyed by name. The LinkedHashMap keeps keys in the order they were first
 * added.
 */
package app.bridge

/**
 * The app's modules by name.
 */
class ModuleRegistry {
    val holders: MutableMap<String, ModuleEntry> = LinkedHashMap()
}
