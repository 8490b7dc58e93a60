/*
 * Builds the app-wide context that owns a RuntimeContext and fills that context's registry. Each
 * listed module class is instantiated reflectively, attached to this context and wrapped in a
 * ModuleEntry keyed by its definition name. The RuntimeContext is created first, because the init
 * block writes into its registry.
 */
package app.bridge

import legacy.LegacyModuleRegistry

import java.lang.ref.WeakReference

/**
 * The app's module context. Every module class that `modulesProvider` lists is made, attached to this
 * context and held in the runtime context's registry under its definition's name.
 */
class ModuleContext(modulesProvider: ModulesProvider?, val legacyModuleRegistry: LegacyModuleRegistry, reactContextRef: WeakReference<*>?) {

    /**
     * Declared before init so the registry exists when init fills it. A null reference becomes
     * WeakReference(null), so the runtime context always holds a non-null reference object.
     */
    val runtimeContext: RuntimeContext = RuntimeContext(this, reactContextRef ?: WeakReference(null))

    init {
        // A null provider or a null list leaves the registry empty. Every class needs a no-arg
        // constructor; a missing constructor, or one that throws, propagates out of this
        // constructor. When two modules share a definition name, only the later entry remains, and
        // it sits at the first one's place in the map's order.
        modulesProvider?.getModulesList()?.forEach { moduleClass ->
            val module = moduleClass.getDeclaredConstructor().newInstance()
            // attach runs before the ModuleEntry is made, so the entry calls definition() on a
            // module that is already attached.
            module.attach(this)
            val entry = ModuleEntry(module)
            runtimeContext.registry.holders[entry.definition.name] = entry
        }
    }
}
