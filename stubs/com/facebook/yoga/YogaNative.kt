// Stand-in for Yoga's native layout engine: hands out config handles and keeps the values set on them.
package com.facebook.yoga

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object YogaNative {
    private val lastHandle = AtomicLong()
    private val scaleFactorsByHandle = ConcurrentHashMap<Long, Float>()
    private val errataByHandle = ConcurrentHashMap<Long, Int>()
    val pointScaleFactors: Map<Long, Float> get() = scaleFactorsByHandle
    val errata: Map<Long, Int> get() = errataByHandle

    /**
     * Handles here are a counter starting at 1, whereas Yoga's native call allocates a real
     * config.
     */
    @JvmStatic
    fun jni_YGConfigNewJNI(): Long = lastHandle.incrementAndGet()

    @JvmStatic
    fun jni_YGConfigSetPointScaleFactorJNI(handle: Long, factor: Float) {
        scaleFactorsByHandle[handle] = factor
    }

    @JvmStatic
    fun jni_YGConfigSetErrataJNI(handle: Long, errata: Int) {
        errataByHandle[handle] = errata
    }
}
