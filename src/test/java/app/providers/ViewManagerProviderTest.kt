/*
 * Checks ViewManagerProvider under Robolectric. The index passed to it picks which view manager
 * get builds, and every call builds a new instance. Index 19 reads the prepared-text-layout
 * feature flag on each call rather than once. The same class also turns window insets into view
 * margins and exposes React Native's default event tables as native maps. Tests that change global
 * state, meaning the flags accessor and the DefaultEventTypes tables, restore it in finally so
 * other tests see the original values.
 */
package app.providers

import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import com.facebook.react.bridge.NativeMap
import com.facebook.react.uimanager.DefaultEventTypes
import com.facebook.react.views.scroll.ReactHorizontalScrollContainerViewManager
import com.facebook.react.views.scroll.ReactScrollViewManager
import com.facebook.react.views.text.PreparedLayoutTextViewManager
import com.facebook.react.views.text.ReactTextViewManager
import featureflags.FeatureFlags
import featureflags.FeatureFlagsAccessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewManagerProviderTest {
    /**
     * Index 11 builds a scroll view manager and index 6 a horizontal scroll container manager. Two
     * get calls returning different objects shows that no instance is cached.
     */
    @Test fun getBuildsNewManagerByIndex() {
        val provider = ViewManagerProvider(11)
        assertTrue(provider.get() is ReactScrollViewManager)
        assertNotSame(provider.get(), provider.get())
        assertTrue(ViewManagerProvider(6).get() is ReactHorizontalScrollContainerViewManager)
    }

    /**
     * The flag is flipped between two calls on the same provider, so a choice fixed at
     * construction would fail the second check.
     */
    @Test fun index19FollowsPreparedTextLayoutFlagOnEveryCall() {
        val saved = FeatureFlags.accessor
        val text = ViewManagerProvider(19)
        try {
            FeatureFlags.accessor = FeatureFlagsAccessor(true)
            assertTrue(text.get() is PreparedLayoutTextViewManager)
            FeatureFlags.accessor = FeatureFlagsAccessor(false)
            assertTrue(text.get() is ReactTextViewManager)
        } finally {
            FeatureFlags.accessor = saved
        }
    }

    /**
     * The view needs a FrameLayout parent so that its layoutParams are FrameLayout.LayoutParams,
     * which carry margins. The expected margins are left 10 from the cutout, top 20 from the
     * status bar, right 30 from the cutout and bottom 40 from the navigation bar; the 500 ime
     * inset does not reach the bottom margin. Returning CONSUMED means the insets are not passed
     * on to child views.
     */
    @Test fun insetsBecomeMarginsAndAreConsumed() {
        val view = View(RuntimeEnvironment.getApplication())
        FrameLayout(RuntimeEnvironment.getApplication()).addView(view)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(Type.statusBars(), Insets.of(0, 20, 0, 0))
            .setInsets(Type.navigationBars(), Insets.of(0, 0, 0, 40))
            .setInsets(Type.displayCutout(), Insets.of(10, 0, 30, 0))
            .setInsets(Type.ime(), Insets.of(0, 0, 0, 500))
            .build()
        assertSame(WindowInsetsCompat.CONSUMED, ViewManagerProvider(7).onApplyWindowInsets(view, insets))
        val lp = view.layoutParams as FrameLayout.LayoutParams
        assertEquals(listOf(10, 20, 30, 40), listOf(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin))
    }

    /**
     * The test adds entries to the global tables for this test only. The result has
     * bubblingEventTypes and directEventTypes keys, and nested maps come back as NativeMap at
     * every level.
     */
    @Test fun defaultEventTypesCarryBothTables() {
        DefaultEventTypes.bubblingEventTypes["topChange"] = mapOf("phasedRegistrationNames" to mapOf("bubbled" to "onChange"))
        DefaultEventTypes.directEventTypes["topLoad"] = mapOf("registrationName" to "onLoad")
        try {
            val types = ViewManagerProvider(7).getDefaultEventTypes().entries
            val bubbling = (types["bubblingEventTypes"] as NativeMap).entries["topChange"] as NativeMap
            assertEquals("onChange", (bubbling.entries["phasedRegistrationNames"] as NativeMap).entries["bubbled"])
            val direct = (types["directEventTypes"] as NativeMap).entries["topLoad"] as NativeMap
            assertEquals("onLoad", direct.entries["registrationName"])
        } finally {
            DefaultEventTypes.bubblingEventTypes.remove("topChange")
            DefaultEventTypes.directEventTypes.remove("topLoad")
        }
    }
}
