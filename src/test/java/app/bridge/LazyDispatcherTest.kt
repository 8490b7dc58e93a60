/*
 * Exercises the dispatcher's data cases. Case 5 maps record fields to property entries, case 6
 * finds the type argument of a SharedRef, and case 7 chooses a converter. Case 2 restores a saved
 * Bundle and case 10 reports the activity fully drawn. Cases 3, 8 and 9 hand back the data or
 * iterators over it, and any other number wraps a Producer in a ProducerTask.
 */
package app.bridge

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import androidx.activity.ComponentActivity
import com.facebook.react.devsupport.z_2
import converters.ConverterLookup
import converters.ConverterProvider
import converters.TypeConverter
import expo.modules.kotlin.records.ValidationBinder
import expo.modules.kotlin.sharedobjects.SharedRef
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import producers.Producer
import producers.ProducerTask
import records.*
import sharedrefs.SharedRefConverter
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.reflect.typeOf

@RunWith(RobolectricTestRunner::class)
class LazyDispatcherTest {
    class Binder : ValidationBinder
    /**
     * Has two constructors that can both be called with no arguments, so there is no single no-arg
     * constructor to build it with.
     */
    class TwoBinders(val n: Int = 0) : ValidationBinder { constructor(s: String = "") : this(s.length) }

    /**
     * Each annotation carries BindsValidator, which names the binder class to build for a property
     * marked with it.
     */
    @Target(AnnotationTarget.PROPERTY) @BindsValidator(Binder::class) annotation class Valid
    @Target(AnnotationTarget.PROPERTY) @BindsValidator(TwoBinders::class) annotation class Ambiguous

    class Rec {
        @RecordField val plain = ""
        @RecordField @RequiredField val required = 0
        /**
         * Has no RecordField annotation, so it must not appear in the map.
         */
        val skipped = 0L
        @RecordField @Valid val validated = 0.0
    }
    /**
     * Its only field uses Ambiguous, whose binder has two no-arg constructors.
     */
    class BadRec { @RecordField @Ambiguous val x = 0 }

    /**
     * Indirect reaches SharedRef<String> only through Direct, which shows that the type argument
     * is found through a superclass.
     */
    open class Direct : SharedRef<String>("")
    class Indirect : Direct()
    class Plain

    @Test fun case5MapsRecordFieldsToEntries() {
        // Keys are the record's properties, and only those marked RecordField appear.
        @Suppress("UNCHECKED_CAST")
        val map = LazyDispatcher(5, RecordConverter(typeOf<Rec>(), converters.DefaultConverterProvider)).invoke()
            as Map<kotlin.reflect.KProperty1<*, *>, PropertyEntry>
        val byName = map.mapKeys { it.key.name }
        assertEquals(setOf("plain", "required", "validated"), byName.keys)
        // Each entry's converter is obtained for the property's type, here String for plain.
        assertEquals(typeOf<String>().classifier, byName["plain"]!!.converter.type.classifier)
        assertFalse(byName["plain"]!!.isRequired)
        assertTrue(byName["plain"]!!.validators.isEmpty())
        assertTrue(byName["required"]!!.isRequired)
        // The validator pair holds the annotation found on the property and an instance of the
        // binder class it names.
        val (ann, binder) = byName["validated"]!!.validators.single()
        assertTrue(ann is Valid && binder is Binder)

        // A binder class without exactly one no-arg constructor makes building the map throw
        // IllegalArgumentException.
        val e = assertThrows(IllegalArgumentException::class.java) {
            LazyDispatcher(5, RecordConverter(typeOf<BadRec>(), converters.DefaultConverterProvider)).invoke()
        }
        assertTrue(e.message!!.startsWith("Class should have a single no-arg constructor"))
    }

    @Test fun case6FindsInnerTypeOfSharedRef() {
        // Returns the classifier of the type case 6 yields, or null when it yields none.
        fun inner(t: kotlin.reflect.KType) = (LazyDispatcher(6, SharedRefConverter(t)).invoke() as kotlin.reflect.KType?)?.classifier
        assertEquals(String::class, inner(typeOf<Direct>()))
        assertEquals(String::class, inner(typeOf<Indirect>()))
        assertNull(inner(typeOf<Plain>()))
        // A star-projected SharedRef has no concrete type argument, so case 6 yields null, just as
        // it does for a class outside SharedRef.
        assertNull(inner(typeOf<SharedRef<*>>()))
    }

    @Test fun case7PrefersCustomConverter() {
        val type = typeOf<Int>()
        val custom = TypeConverter(type)
        val none = object : ConverterProvider { override fun obtainConverter(type: kotlin.reflect.KType) = null }
        val some = object : ConverterProvider { override fun obtainConverter(type: kotlin.reflect.KType) = custom }
        // A converter from the provider wins. When the provider returns null, or there is no
        // provider, a default TypeConverter of the requested type is built.
        assertSame(custom, LazyDispatcher(7, ConverterLookup(some, type)).invoke())
        assertEquals(type, (LazyDispatcher(7, ConverterLookup(none, type)).invoke() as TypeConverter).type)
        assertEquals(type, (LazyDispatcher(7, ConverterLookup(null, type)).invoke() as TypeConverter).type)
    }

    @Test fun case2RestoresSavedBundleOnceWhileNotExpired() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("state", Context.MODE_PRIVATE)
        // Stores a Bundle holding k=v as a Base64-encoded parcel under bundle, with the expiry
        // time in milliseconds under expire.
        fun save(expire: Long) {
            val p = Parcel.obtain()
            p.writeBundle(Bundle().apply { putString("k", "v") })
            prefs.edit().putString("bundle", Base64.encodeToString(p.marshall(), Base64.DEFAULT)).putLong("expire", expire).commit()
            p.recycle()
        }
        val holder = z_2(prefs)
        save(System.currentTimeMillis() + 60_000)
        // One minute before expiry, the first call restores k=v and the second gets an empty
        // Bundle, so the saved state is handed out only once.
        assertEquals("v", (LazyDispatcher(2, holder).invoke() as Bundle).getString("k"))
        assertTrue((LazyDispatcher(2, holder).invoke() as Bundle).isEmpty)

        // Expired by one millisecond, the call yields an empty Bundle and the stored entries are
        // removed from the preferences.
        save(System.currentTimeMillis() - 1)
        assertTrue((LazyDispatcher(2, holder).invoke() as Bundle).isEmpty)
        assertTrue(prefs.all.isEmpty())
    }

    @Test fun case10ReportsFullyDrawn() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        assertFalse(activity.fullyDrawnReporter.isFullyDrawnReported)
        // Case 10 marks the activity's fully drawn reporter as reported.
        LazyDispatcher(10, activity).invoke()
        assertTrue(activity.fullyDrawnReporter.isFullyDrawnReported)
    }

    @Test fun cases3To9HandBackDataOrFreshIterators() {
        val list = listOf(1, 2)
        // Case 3 returns its input as the same object.
        assertSame(list, LazyDispatcher(3, list).invoke())
        val arrayIterator = LazyDispatcher(8, arrayOf(1, 2))
        assertEquals(list, (arrayIterator.invoke() as Iterator<*>).asSequence().toList())
        // Invoking the same case-8 dispatcher twice gives two full passes, so each call makes a
        // new iterator.
        assertEquals(list, (arrayIterator.invoke() as Iterator<*>).asSequence().toList())
        assertEquals(list, (LazyDispatcher(9, list).invoke() as Iterator<*>).asSequence().toList())
    }

    @Test fun otherCaseWrapsProducer() {
        val producer = object : Producer {}
        // An unlisted case number, here 11, wraps the input in a ProducerTask that holds the same
        // producer.
        assertSame(producer, (LazyDispatcher(11, producer).invoke() as ProducerTask).producer)
    }
}
