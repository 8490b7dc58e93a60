/*
 * Checks what ModuleSupplier returns for each case number. The results cover the generated module
 * list, handlers on a worker thread and on the main thread, a reflected field, and a Yoga config.
 * They also cover the package list, a main-thread coroutine scope, and, for any other number, a
 * map registering the debugging overlay manager.
 */
package app.bridge

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.uimanager.L_2
import com.facebook.react.views.debuggingoverlay.DebuggingOverlayManager
import com.facebook.yoga.YogaNative
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import layout.NativeConfig
import modulelist.GeneratedPackageList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Field

@RunWith(RobolectricTestRunner::class)
class ModuleSupplierTest {
    /**
     * Builds a new supplier for each call and returns its value.
     */
    private fun get(n: Int) = ModuleSupplier(n).invoke()

    @Test fun case0GivesTheGeneratedModulesProvider() {
        assertTrue(get(0) is GeneratedPackageList)
    }

    @Test fun case1GivesHandlerOnStartedWorkerThread() {
        // The handler's looper runs on a HandlerThread that the supplier has already named and
        // started.
        val thread = (get(1) as Handler).looper.thread as HandlerThread
        try {
            assertEquals("FrescoAnimationWorker", thread.name)
            assertTrue(thread.isAlive)
        } finally {
            // Quitting in finally stops the worker thread from outliving the test, even when an
            // assertion fails.
            thread.quit()
        }
    }

    @Test fun case7GivesMainThreadHandler() {
        assertSame(Looper.getMainLooper(), (get(7) as Handler).looper)
    }

    @Test fun case8GivesAccessibleFieldA() {
        val field = get(8) as Field
        assertEquals(L_2::class.java, field.declaringClass)
        assertEquals("a", field.name)
        // The field can be read without calling setAccessible, and it holds null on a new
        // instance.
        assertNull(field.get(L_2()))
    }

    @Test fun case9GivesYogaConfigOnNewHandle() {
        val config = get(9) as NativeConfig
        val handle = config.nativePointer
        // Each call yields a distinct nonzero handle. The point scale factor and errata stored for
        // that handle are checked directly in YogaNative.
        assertNotEquals(0L, handle)
        assertNotEquals(handle, (get(9) as NativeConfig).nativePointer)
        assertEquals(0f, YogaNative.pointScaleFactors[handle])
        assertEquals(Int.MAX_VALUE, YogaNative.errata[handle])
    }

    @Test fun case11GivesThePackageList() {
        assertEquals(GeneratedPackageList.getPackageList(), get(11))
    }

    @Test fun case12ScopeRunsOnMainLooper() {
        val scope = get(12) as CoroutineScope
        var ranOn: Thread? = null
        scope.launch { ranOn = Thread.currentThread() }
        // Nothing runs until the main looper is idled, which shows the scope dispatches to that
        // looper rather than running the block at once.
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
        // Cancelled so the scope does not outlive the test.
        scope.cancel()
    }

    @Test fun otherCasesRegisterDebuggingOverlay() {
        // Case 14 is one of the unlisted numbers that fall through to the default.
        val map = get(14) as Map<*, *>
        assertEquals(setOf("DebuggingOverlay"), map.keys)
        // The registered spec's provider makes a DebuggingOverlayManager when asked.
        assertTrue((map["DebuggingOverlay"] as ModuleSpec).provider.get() is DebuggingOverlayManager)
    }
}
