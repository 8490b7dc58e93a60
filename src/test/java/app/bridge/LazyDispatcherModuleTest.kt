/*
 * Exercises the module-related dispatcher cases. Case 1 builds a module's JavaScriptModuleObject,
 * case 4 makes its event emitter, and case 0 turns a bridge module into a JsiInstaller. Module M
 * carries one property, one view V and one shared class Thing, so every part of the built object
 * can be checked. Errors are matched on their exact messages.
 */
package app.bridge

import classes.ClassDefinition
import classes.ConstructorDefinition
import com.facebook.react.bridge.ReactApplicationContext
import definitions.ModuleDefinition
import definitions.ObjectDefinition
import definitions.ViewDefinition
import emitters.ModuleEventEmitter
import expo.modules.kotlin.ExpoBridgeModule
import expo.modules.kotlin.jni.JNIFunctionBody
import expo.modules.kotlin.jni.JavaScriptModuleObject
import expo.modules.kotlin.jni.decorators.JSDecoratorsBridgingObject
import legacy.LegacyModuleRegistry
import legacyevents.LegacyEventEmitter
import modules.Module
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowTrace
import java.lang.ref.WeakReference
import kotlin.reflect.typeOf

@RunWith(RobolectricTestRunner::class)
class LazyDispatcherModuleTest {
    /**
     * Records the constructor arguments so the test can see what the class constructor passed
     * through.
     */
    class Thing(val args: List<Any?>)

    class M : Module() {
        /**
         * Each getter ignores its arguments and returns a fixed value. The class Thing takes one
         * Int argument, and its body collects the raw argument array into a Thing.
         */
        private fun body(v: Any) = object : JNIFunctionBody { override fun invoke(args: Array<Any?>) = v }
        override fun definition() = ModuleDefinition(
            "M", ObjectDefinition(mapOf("version" to body("1"))),
            mapOf("V" to ViewDefinition(ObjectDefinition(mapOf("color" to body("red"))))),
            listOf(ClassDefinition("Thing", ObjectDefinition(mapOf("size" to body(3))), true,
                ConstructorDefinition(typeOf<Thing>(), listOf(typeOf<Int>()), false) { Thing(it.toList()) }))
        )
    }

    private val provider = object : ModulesProvider {
        override fun getModulesList(): List<Class<out Module>> = listOf(M::class.java)
    }

    /**
     * Reads a registered property by calling its getter with no arguments. It fails with
     * NullPointerException if the property or its getter is absent.
     */
    private fun JSDecoratorsBridgingObject.get(name: String) = properties[name]!!.getter!!.invoke(emptyArray())

    @Test
    fun case1BuildsModuleJsObject() {
        // Built through ModuleContext, so the entry comes from the registry and its module is
        // attached and holds a runtime context.
        val ctx = ModuleContext(provider, LegacyModuleRegistry(), null)
        val entry = ctx.runtimeContext.registry.holders["M"]!!
        val result = LazyDispatcher(1, entry).invoke() as JavaScriptModuleObject
        assertEquals("M", result.name)
        // The JS object must reuse the runtime context's deallocator, not make a new one.
        assertSame(ctx.runtimeContext.deallocator, result.deallocator)
        val obj = result.decorator!!
        // Besides the definition's own properties, the decorator gets a name property that holds
        // the module name.
        assertEquals("M", obj.get("__expo_module_name__"))
        assertEquals("1", obj.get("version"))
        // View prototypes sit under a ViewPrototypes object, one per view name, and each carries
        // that view's own properties.
        assertEquals("red", obj.objects["ViewPrototypes"]!!.objects["V"]!!.get("color"))
        val cls = obj.classes["Thing"]!!
        assertEquals(3, cls.prototype.get("size"))
        assertTrue(cls.isShared)
        assertFalse(cls.isSingleton)
        assertEquals(Thing::class.java, cls.ownerClass)
        assertEquals(listOf(typeOf<Int>()), cls.argumentTypes.toList())
        // Calling the constructor with 5 yields a Thing whose args list is [5].
        assertEquals(listOf(5), (cls.constructor.invoke(arrayOf(5)) as Thing).args)
        // No trace section may remain open after the object is built.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    }

    @Test
    fun case1WithoutRuntimeContextThrows() {
        // The module is attached and then its runtime context is cleared, so case 1 meets a module
        // that has none.
        val entry = ModuleEntry(M().apply { attach(ModuleContext(null, LegacyModuleRegistry(), null)); runtimeContext = null })
        val e = assertThrows(IllegalArgumentException::class.java) { LazyDispatcher(1, entry).invoke() }
        assertEquals("The module wasn't created! You can't access the runtime context.", e.message)
        // The request flag is set before the failure, so it stays true after the throw.
        assertTrue(entry.jsObjectRequested)
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    }

    @Test
    fun case4MakesEventEmitter() {
        val emitter = LegacyEventEmitter()
        val ref = WeakReference(Any())
        // The legacy registry maps LegacyEventEmitter to an instance, which case 4 needs in order
        // to build an emitter.
        val ctx = ModuleContext(provider, LegacyModuleRegistry(mapOf(LegacyEventEmitter::class.java to emitter)), ref)
        val entry = ctx.runtimeContext.registry.holders["M"]!!
        val result = LazyDispatcher(4, entry.module).invoke() as ModuleEventEmitter
        // The emitter is tied to the module's registry entry, the legacy emitter, and the very
        // weak React reference object given to ModuleContext.
        assertSame(entry, result.entry)
        assertSame(emitter, result.legacyEventEmitter)
        assertSame(ref, result.reactContextRef)
    }

    @Test
    fun case4NullWithoutEmitterOrThrowsForUnregistered() {
        val bare = ModuleContext(provider, LegacyModuleRegistry(), null)
        // Without a legacy emitter in the legacy registry, case 4 returns null instead of
        // throwing.
        assertNull(LazyDispatcher(4, bare.runtimeContext.registry.holders["M"]!!.module).invoke())
        val ctx = ModuleContext(provider, LegacyModuleRegistry(mapOf(LegacyEventEmitter::class.java to LegacyEventEmitter())), null)
        // stray has the same name M as the registered module but is a different instance. The
        // lookup therefore matches the module instance, not the name, and fails for it.
        val stray = M().apply { attach(ctx) }
        val e = assertThrows(IllegalArgumentException::class.java) { LazyDispatcher(4, stray).invoke() }
        assertEquals("Cannot create an event emitter for the module that isn't present in the module registry.", e.message)
    }

    @Test
    fun case0BuildsBridgeModuleJsiInstaller() {
        val react = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val legacy = LegacyModuleRegistry()
        // Case 0 carries the bridge module's legacy registry and React context into the new
        // installer's context, and the installer starts with an empty registry.
        val installer = LazyDispatcher(0, ExpoBridgeModule(react, legacy)).invoke() as JsiInstaller
        assertSame(legacy, installer.context.legacyModuleRegistry)
        assertSame(react, installer.context.runtimeContext.reactContextRef.get())
        assertTrue(installer.getRegistry().holders.isEmpty())
    }
}
