/*
 * Checks, under Robolectric, that MultiTypeHolder behaves differently for each kind of object it
 * is built around: a map of counted references used as a cache, an animation backend, a
 * profile-install receiver, a channel sink, a class mapper, a registry holder and a thread
 * factory. The released counter and the ref helper let the cache tests see exactly when a handle's
 * release callback runs. The logged helper reads Robolectric's captured log to confirm warnings.
 * Each test builds its own holder, and JUnit makes a fresh test instance per method, so released
 * starts at zero in every test.
 */
package app.core

import android.content.*
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import animation.AnimatedImage
import animation.Backend
import cache.CacheKey
import channels.ChannelSink
import descriptors.*
import kotlinx.coroutines.channels.Channel
import mapping.ClassMapper
import memory.Handle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import references.Reference
import registry.Holder
import types.KotlinType
import util.NamedThreadFactory
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MultiTypeHolderRolesTest {
    /**
     * Counts release callbacks across every Handle that ref creates in the current test. It is
     * compared with exact numbers, so any extra handle a test creates and closes shifts the
     * expected totals.
     */
    private var released = 0
    private val key = CacheKey("k")
    /**
     * Wraps the buffer in a Handle whose release callback bumps released, then wraps that in a
     * Reference. The default buffer is a fresh object, so each call gets its own handle unless a
     * buffer is passed in.
     */
    private fun ref(buffer: Any = Any()) = Reference(Handle(buffer) { released++ })
    /**
     * True when any captured log message starts with the text, whatever its tag or level, so it
     * also matches messages that carry extra detail after the prefix.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { it.msg.startsWith(text) }

    /**
     * The map starts with a live reference under key and a closed one under x. A hit returns a
     * reference over the same buffer. Closing that returned reference leaves released at 1, the
     * count from closing x, because the map still holds its own reference. A miss and the closed
     * entry both give null, and the closed entry is also removed from the map and logged. closeAll
     * then empties the map and releases the last handle, bringing released to 2.
     */
    @Test
    fun stagingCacheHitInvalidAndCloseAll() {
        val buffer = Any()
        // The x entry is closed before it is cached, so released is already 1 when the holder is
        // built.
        val map = hashMapOf<Any, Any?>(key to ref(buffer), CacheKey("x") to ref().apply { close() })
        val cache = MultiTypeHolder(0, map)
        cache.getCachedReference(key)!!.apply { assertSame(buffer, byteBufferRef!!.get()) }.close()
        assertNull(cache.getCachedReference(CacheKey("miss")))
        assertNull(cache.getCachedReference(CacheKey("x")))
        assertEquals(setOf(key), map.keys)
        assertTrue(logged("Found closed reference"))
        assertEquals(1, released)
        cache.closeAll()
        assertTrue(map.isEmpty())
        assertEquals(2, released)
    }

    @Test
    fun replaceIfSameAndRemoveAndClose() {
        val stored = ref()
        val map = hashMapOf<Any, Any?>(key to stored)
        val cache = MultiTypeHolder(0, map)
        cache.replaceIfSame(key, ref())
        assertSame(stored, map[key])
        map[key] = ref()
        // The clone shares the stored reference's handle, unlike the fresh ref() passed earlier,
        // and only this case empties the map.
        cache.replaceIfSame(key, Reference.cloneOrNull(map[key] as Reference)!!)
        assertTrue(map.isEmpty() && logged("Count = 0"))
        assertThrows(IllegalArgumentException::class.java) { cache.replaceIfSame(key, ref().apply { close() }) }
        val removed = ref()
        map[key] = removed
        cache.removeAndClose(key)
        assertTrue(map.isEmpty() && !Reference.isValid(removed))
    }

    @Test
    fun animationFramesAndDuration() {
        val holder = MultiTypeHolder(Backend(AnimatedImage(intArrayOf(40, 60, 100))))
        assertEquals(3 to 200, holder.frameCount to holder.durationMs)
    }

    /**
     * Each broadcast this receiver gets is passed to a MultiTypeHolder built on the receiver
     * itself, so reportResult can set the ordered broadcast's result code.
     */
    class Receiver(private val code: Int, private val data: Any?) : ProfileInstallReceiver() {
        override fun onReceive(context: Context, intent: Intent?) = MultiTypeHolder(0, this).reportResult(code, data)
    }

    /**
     * Registers a Receiver for the action "t" followed by the code, then sends an ordered
     * broadcast whose final receiver reads the result code. Giving each code its own action keeps
     * receivers registered by earlier calls in the same test from firing again. idleMainLooper
     * runs the queued delivery; without it, result would still be -1 when it is returned.
     */
    private fun resultOf(code: Int, data: Any?): Int {
        val app = RuntimeEnvironment.getApplication()
        app.registerReceiver(Receiver(code, data), IntentFilter("t$code"), Context.RECEIVER_NOT_EXPORTED)
        var result = -1
        val last = object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { result = resultCode }
        }
        app.sendOrderedBroadcast(Intent("t$code"), null, last, null, 0, null, null)
        ShadowLooper.idleMainLooper()
        return result
    }

    @Test
    fun reportResultLogsAndSetsResultCode() {
        val error = IOException()
        assertEquals(1, resultOf(1, null))
        assertEquals(7, resultOf(7, error))
        val logs = ShadowLog.getLogsForTag("ProfileInstaller").map { Triple(it.type, it.msg, it.throwable) }
        assertEquals(listOf(Triple(Log.DEBUG, "RESULT_INSTALL_SUCCESS", null), Triple(Log.ERROR, "RESULT_IO_EXCEPTION", error)), logs)
    }

    @Test
    fun activityResultArrivesOnChannel() {
        val channel = Channel<Any?>(Channel.UNLIMITED)
        MultiTypeHolder(0, ChannelSink(channel)).onActivityResult("done")
        assertEquals("done", channel.tryReceive().getOrNull())
    }

    /**
     * Acts at once as a type, its constructor and its classifier, so a supertype's declaration
     * descriptor is the same object.
     */
    private open class Type(vararg val supers: KotlinType) : KotlinType, TypeConstructor, Classifier {
        override fun getConstructor() = this
        override fun getSupertypes() = supers.toList()
        override fun getDeclarationDescriptor(): Classifier = this
        override fun getOriginal(): Classifier = this
    }

    /**
     * A class descriptor whose original can be set to another Cls, which lets a test check that
     * the result reports originals.
     */
    private class Cls(vararg supers: KotlinType, val of: Classifier? = null) : Type(*supers), ClassDescriptor {
        override fun getTypeConstructor() = this
        override fun getOriginal() = of ?: this
    }

    @Test
    fun supertypesAreMappedClassesInOrder() {
        val (mapped, replaced, kept) = listOf(Cls(), Cls(), Cls())
        val mapper = object : ClassMapper {
            // Only replaced is mapped; every other descriptor gets null and so stays unmapped.
            override fun map(descriptor: ClassDescriptor) = mapped.takeIf { descriptor === replaced }
        }
        val child = Cls(replaced, Type(), Cls(of = kept))
        assertEquals(listOf(mapped, kept), MultiTypeHolder(0, mapper).getSupertypeClasses(child).toList())
    }

    @Test
    fun registryHolderTextListsKeys() {
        val holder = Holder { mapOf("a" to 1, "b" to 2) }
        assertEquals("$holder: [a, b]", MultiTypeHolder(29, holder).toString())
    }

    @Test
    fun threadFactoryPoolRunsTasks() {
        val pool = MultiTypeHolder(NamedThreadFactory("w")).value as ExecutorService
        assertEquals("w", pool.submit<String> { Thread.currentThread().name }.get(10, TimeUnit.SECONDS))
        pool.shutdown()
    }
}
