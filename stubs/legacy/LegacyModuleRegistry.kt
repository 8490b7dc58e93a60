// Stand-in for Expo's legacy module registry: the legacy modules by their class.
package legacy

class LegacyModuleRegistry(val modules: Map<Class<*>, Any> = emptyMap())
