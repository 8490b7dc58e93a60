/*
 * Checks how JsiInstaller builds its registry and installs the JSI context. A bridgeless install
 * goes through the RuntimeExecutor, and a bridge install through the CallInvokerHolder. A zero
 * pointer or a thrown exception is logged as an error. A missing React context or JS holder
 * installs silently, and a second install only warns. Log output is read back from Robolectric's
 * ShadowLog under the module-core tag.
 */
package app.bridge

import android.util.Log
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.RuntimeExecutor
import com.facebook.react.turbomodule.core.CallInvokerHolderImpl
import definitions.ModuleDefinition
import definitions.ObjectDefinition
import legacy.LegacyModuleRegistry
import modules.Module
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTrace
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class JsiInstallerTest {
    class A : Module() { override fun definition() = ModuleDefinition("A", ObjectDefinition()) }
    class B : Module() { override fun definition() = ModuleDefinition("B", ObjectDefinition()) }

    /**
     * Each installer gets a fresh LegacyModuleRegistry. A null React context is wrapped as a
     * WeakReference to null, not passed as null.
     */
    private fun installer(react: ReactApplicationContext?, provider: ModulesProvider? = null) =
        JsiInstaller(provider, LegacyModuleRegistry(), WeakReference(react))

    /**
     * A null pointer builds the React context without a JavaScriptContextHolder. By default the
     * context uses the bridge path and a default CatalystInstance.
     */
    private fun react(pointer: Long?, bridgeless: Boolean = false, catalyst: CatalystInstance = CatalystInstance()) =
        ReactApplicationContext(RuntimeEnvironment.getApplication(), pointer?.let { JavaScriptContextHolder(it) }, bridgeless, catalyst)

    /**
     * Pairs each log's priority with only the first line of its message, so the comparisons see
     * just the headline text.
     */
    private fun logs() = ShadowLog.getLogsForTag("ExpoModulesCore").map { it.type to it.msg.lines().first() }

    @Test
    fun getRegistryHoldsOneAttachedEntryPerModuleClass() {
        val provider = object : ModulesProvider {
            override fun getModulesList(): List<Class<out Module>> = listOf(A::class.java, B::class.java)
        }
        val i = installer(null, provider)
        val holders = i.getRegistry().holders
        assertEquals(listOf("A", "B"), holders.keys.toList())
        assertTrue(holders["B"]!!.module is B)
        holders.values.forEach { assertSame(i.context, it.module.appContext()) }
    }

    @Test
    fun bridgelessInstallsThroughRuntimeExecutor() {
        val executor = RuntimeExecutor()
        // Pointer 42, bridgeless true, and a CatalystInstance that carries the executor the JSI
        // context should keep.
        val i = installer(react(42, true, CatalystInstance(executor)))
        i.installJSIContext()
        val jsi = i.context.runtimeContext.jsiContext()
        assertSame(i.context.runtimeContext, jsi.runtimeContext)
        assertEquals(42L, jsi.runtimePointer)
        assertSame(executor, jsi.runtimeExecutor)
        // A successful install logs exactly one Info line and nothing else.
        assertEquals(listOf(Log.INFO to "\u2705 JSI interop was installed"), logs())
    }

    @Test
    fun bridgeInstallsThroughCallInvokerHolder() {
        val holder = CallInvokerHolderImpl()
        // In bridge mode the executor is present but unused: the JSI context keeps the holder and
        // has a null executor.
        val i = installer(react(7, catalyst = CatalystInstance(RuntimeExecutor(), holder)))
        i.installJSIContext()
        val jsi = i.context.runtimeContext.jsiContext()
        assertSame(i.context.runtimeContext, jsi.runtimeContext)
        assertEquals(7L, jsi.runtimePointer)
        assertSame(holder, jsi.callInvokerHolder)
        assertNull(jsi.runtimeExecutor)
    }

    @Test
    fun zeroPointerLogsError() {
        // Pointer 0 counts as no runtime. A JSI context is still stored, so jsiContext() does not
        // throw, but that context is not bound to a runtime context.
        val i = installer(react(0))
        i.installJSIContext()
        assertNull(i.context.runtimeContext.jsiContext().runtimeContext)
        assertEquals(listOf(Log.ERROR to "\u274c Cannot install JSI interop - JS runtime pointer is null"), logs())
    }

    @Test
    fun noReactContextOrHolderInstallsNothingButCountsAsInstalled() {
        // Neither a null React context nor one without a JavaScriptContextHolder logs anything.
        // Both still leave a stored JSI context that has no runtime context.
        for (i in listOf(installer(null), installer(react(null)))) {
            i.installJSIContext()
            assertNull(i.context.runtimeContext.jsiContext().runtimeContext)
        }
        assertEquals(emptyList<Any>(), logs())
    }

    @Test
    fun throwableIsLoggedNotThrown() {
        // Bridgeless with a default CatalystInstance makes the install fail with a
        // NullPointerException. That exception must be logged as an Error line rather than thrown
        // to the caller.
        val i = installer(react(42, true))
        i.installJSIContext()
        assertEquals(Log.ERROR to "\u274c Cannot install JSI interop: java.lang.NullPointerException", logs().single())
        // No trace section may stay open after the failed install.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    }

    @Test
    fun secondCallLogsWarning() {
        // The bridge path still installs with a null executor, since it only needs the
        // CallInvokerHolder.
        val i = installer(react(7, catalyst = CatalystInstance(null, CallInvokerHolderImpl())))
        i.installJSIContext()
        val jsi = i.context.runtimeContext.jsiContext()
        // Clearing the log leaves only the second call's output to check.
        ShadowLog.clear()
        i.installJSIContext()
        // The second call must keep the first JSI context rather than replace it.
        assertSame(jsi, i.context.runtimeContext.jsiContext())
        assertEquals(listOf(Log.WARN to "\u26a0\ufe0f JSI interop was already installed"), logs())
    }
}
