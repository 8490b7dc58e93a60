package app.bridge

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

import app.providers.ViewManagerProvider

import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.L_2
import com.facebook.yoga.YogaNative

import configs.ConfigSource
import configs.ConfigTarget

import defaults.DefaultComponent

import expo.modules.core.interfaces.Package

import featureflags.FeatureFlagsAccessor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import layout.NativeConfig

import modulelist.GeneratedPackageList

import pools.ObjectPool

import sorting.PackageComparator

import storage.MemoryStore

import java.util.regex.Pattern

/**
 * Each `caseIndex` selects one value to build. Most cases create a new object on every call.
 */
class ModuleSupplier(val caseIndex: Int) : Function0<Any?> {

    /**
     * Both arguments are ignored. This always becomes case 6, which returns an empty map.
     */
    constructor(source: ConfigSource, target: ConfigTarget) : this(6)

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                try {
                    // If loading the generated class reflectively fails, the error is logged and
                    // null is returned.
                    return GeneratedPackageList::class.java.getConstructor().newInstance()
                } catch (e: Exception) {
                    Log.e("ExpoModulesHelper", "Couldn't get expo modules list.", e)
                    return null
                }
            }
            1 -> {
                val thread = HandlerThread("FrescoAnimationWorker")
                thread.start()
                return Handler(thread.looper)
            }
            2 -> return FeatureFlagsAccessor()
            3 -> return emptyMap<Any?, Any?>()
            4 -> return MemoryStore()
            5 -> return Pattern.compile("[-/ ]")
            6 -> return emptyMap<Any?, Any?>()
            7 -> return UiThreadUtil.getUiThreadHandler()
            8 -> {
                // Throws NoSuchFieldException if `L_2` declares no field "a". The field is made
                // accessible so callers can read it.
                val field = L_2::class.java.getDeclaredField("a")
                field.isAccessible = true
                return field
            }
            9 -> {
                val nativeConfig = YogaNative.jni_YGConfigNewJNI()
                val config = NativeConfig()
                // Zero from native allocation means failure. The config is set up only after a
                // non-zero pointer is stored.
                if (nativeConfig != 0L) {
                    config.nativePointer = nativeConfig
                    YogaNative.jni_YGConfigSetPointScaleFactorJNI(config.nativePointer, 0.0f)
                    YogaNative.jni_YGConfigSetErrataJNI(config.nativePointer, Integer.MAX_VALUE)
                    return config
                }
                throw IllegalStateException("Failed to allocate native memory")
            }
            10 -> return DefaultComponent()
            11 -> {
                try {
                    val method = GeneratedPackageList::class.java.getMethod("getPackageList")
                    val list = method.invoke(null)
                    @Suppress("UNCHECKED_CAST")
                    return (list as List<Package>).sortedWith(PackageComparator(1))
                } catch (e: Exception) {
                    Log.e("ExpoModulesPackage", "Couldn't get expo package list.", e)
                    return emptyList<Package>()
                }
            }
            12 -> {
                return CoroutineScope(Dispatchers.Main)
            }
            13 -> {
                return ObjectPool(12)
            }
            else -> {
                // ViewManagerProvider(7).get() builds DebuggingOverlayManager, so this yields a
                // one-entry map registering "DebuggingOverlay".
                return mapOf("DebuggingOverlay" to ModuleSpec.viewManagerSpec(ViewManagerProvider(7)))
            }
        }
    }
}
