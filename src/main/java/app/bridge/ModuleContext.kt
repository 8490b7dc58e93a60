package app.bridge

import legacy.LegacyModuleRegistry

import java.lang.ref.WeakReference

/**
 * The app's module context. Every module class that `registry` lists is made, attached to this
 * context and held in the runtime context's registry under its definition's name.
 */
class ModuleContext(registry: ModulesProvider?, val legacyModuleRegistry: LegacyModuleRegistry, nativeModule: WeakReference<*>?) {

    val runtimeContext: RuntimeContext = RuntimeContext(this, nativeModule ?: WeakReference(null))

    init {
        registry?.getModulesList()?.forEach { moduleClass ->
            val module = moduleClass.getDeclaredConstructor().newInstance()
            module.attach(this)
            val entry = ModuleEntry(module)
            runtimeContext.registry.holders[entry.definition.name] = entry
        }
    }
}
