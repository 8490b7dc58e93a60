// Stand-in for an image library's debug log, written to android.util.Log.
package logging

import android.util.Log

object DebugLog {
    @JvmStatic
    fun logWithArgs(cls: Class<*>, format: String, args: Array<Any?>) {
        Log.v(cls.simpleName, String.format(format, *args))
    }

    @JvmStatic
    fun logValue(format: String, value: Int, cls: Class<*>) {
        Log.v(cls.simpleName, String.format(format, value))
    }
}
