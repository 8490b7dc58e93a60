/*
 * Checks several MultiTypeHolder roles. It builds content info from a clip and reads it back, and
 * resolves padding edges by layout direction. It also focuses an editor and toggles the soft
 * keyboard, maps date and time styles to numbers, and replaces characters in a StringBuilder.
 */
package app.core

import android.app.Activity
import android.content.ClipData
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import format.DateStyle
import format.FormatException
import format.TimeStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MultiTypeHolderContentTest {
    @Test
    fun buildsContentInfoAndReadsItBack() {
        val clip = ClipData.newPlainText("label", "text")
        val link = Uri.parse("https://example.test/a")
        // Built with a clip and a source; the link, flags and extras are set on it before build().
        val builder = MultiTypeHolder(clip, ContentInfo.SOURCE_INPUT_METHOD)
        builder.setLinkUri(link)
        builder.setLinkFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        builder.setExtras(Bundle().apply { putInt("n", 7) })
        // build() returns a wrapper whose holder exposes the getters checked below.
        val source = builder.build().holder
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, source.getSource())
        assertSame(clip, source.getClip())
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, source.getFlags())
        assertEquals(link, source.getContentInfo().linkUri)
        assertEquals(7, source.getContentInfo().extras!!.getInt("n"))
        // toString wraps the platform ContentInfo's own text in a ContentInfoCompat prefix and
        // braces.
        assertEquals("ContentInfoCompat{${source.getContentInfo()}}", source.toString())
    }

    @Test
    fun resolvesPaddingPerDirection() {
        val context = RuntimeEnvironment.getApplication()
        val holder = MultiTypeHolder(10)
        // MultiTypeHolder(10) holds an array of nullable edge values, read by position.
        @Suppress("UNCHECKED_CAST")
        val edges = holder.value as Array<Float?>
        // Index 4 stays null, and index 1 is read only in the last case.
        edges[5] = 1f; edges[1] = 3f; edges[2] = 4f; edges[3] = 5f; edges[0] = 6f
        // Direction 0 takes left from index 5 (1), top from index 3 (5), right from index 2 (4)
        // and bottom from index 0 (6).
        assertEquals(RectF(1f, 5f, 4f, 6f), holder.resolvePaddingRect(context, 0))
        // Direction 1 under the default flip setting swaps left and right, giving left 4 and right
        // 1.
        assertEquals(RectF(4f, 5f, 1f, 6f), holder.resolvePaddingRect(context, 1))
        // Turning off the stored left/right flip preference changes where direction 1 takes its
        // left value from.
        context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0).edit()
            .putBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", false).commit()
        // Left now comes from index 1 (3), while right stays 1.
        assertEquals(RectF(3f, 5f, 1f, 6f), holder.resolvePaddingRect(context, 1))
        // A direction other than 0 or 1 is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { holder.resolvePaddingRect(context, 2) }
    }

    @Test
    fun focusEditorViewShowsKeyboardAndHideKeyboardHidesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val edit = EditText(activity)
        val plain = View(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(plain); addView(edit) })
        val imm = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        val editor = MultiTypeHolder(3, edit)
        editor.focusEditorView()
        // Idling the main looper runs any work the call posted before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edit.isFocused)
        assertTrue(imm.isSoftInputVisible)
        editor.hideKeyboard()
        assertFalse(imm.isSoftInputVisible)
        // A view that is no editor hands on to the view already holding focus.
        MultiTypeHolder(3, plain).focusEditorView()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(imm.isSoftInputVisible)
    }

    @Test
    fun mapsStylesAndRejectsUndefined() {
        val date = listOf(DateStyle.FULL, DateStyle.LONG, DateStyle.MEDIUM, DateStyle.SHORT)
        val time = listOf(TimeStyle.FULL, TimeStyle.LONG, TimeStyle.MEDIUM, TimeStyle.SHORT)
        // FULL, LONG, MEDIUM and SHORT map to 0, 1, 2 and 3 for both date and time styles.
        assertEquals(listOf(0, 1, 2, 3), date.map { MultiTypeHolder.toDateStyleValue(it) })
        assertEquals(listOf(0, 1, 2, 3), time.map { MultiTypeHolder.toTimeStyleValue(it) })
        // UNDEFINED has no number, so it raises a FormatException that names the style and has
        // error offset 0.
        val error = assertThrows(FormatException::class.java) { MultiTypeHolder.toDateStyleValue(DateStyle.UNDEFINED) }
        assertEquals("Invalid DateStyle: UNDEFINED", error.message)
        assertEquals(0, error.offset)
        assertEquals("Invalid TimeStyle: UNDEFINED",
            assertThrows(FormatException::class.java) { MultiTypeHolder.toTimeStyleValue(TimeStyle.UNDEFINED) }.message)
    }

    @Test
    fun replaceAnyReplacesEveryTarget() {
        val builder = StringBuilder("a-b_c")
        // Every occurrence of each target character becomes '.', so a-b_c reads a.b.c.
        MultiTypeHolder.replaceAny(builder, charArrayOf('-', '_'), '.')
        assertEquals("a.b.c", builder.toString())
    }
}
