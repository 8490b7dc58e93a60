// Stand-in for React Native's systrace helper: trace sections through android.os.Trace.
package com.facebook.react.uimanager

import android.os.Trace

object I_2 {
    /** A section name that Trace accepts: at most 127 characters. */
    fun g0(name: String): String = name.take(127)

    /** Begins the section `g0(name)`; the caller ends it with Trace.endSection(). */
    fun c(name: String) = Trace.beginSection(g0(name))
}
