// Stand-in for Yoga's native layout engine: hands out config handles and keeps the values set on them.
package com.facebook.yoga

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object YogaNative {
    private val lastHandle = AtomicLong()
    val pointScaleFactors: MutableMap<Long, Float> = ConcurrentHashMap()
    val errata: MutableMap<Long, Int> = ConcurrentHashMap()

    @JvmStatic
    fun jni_YGConfigNewJNI(): Long = lastHandle.incrementAndGet()

    @JvmStatic
    fun jni_YGConfigSetPointScaleFactorJNI(handle: Long, factor: Float) {
        pointScaleFactors[handle] = factor
    }

    @JvmStatic
    fun jni_YGConfigSetErrataJNI(handle: Long, errata: Int) {
        this.errata[handle] = errata
    }
}
