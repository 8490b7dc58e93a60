// Stand-in for an HTTP client's platform logger, written to android.util.Log.
package platform

import android.util.Log

class Logger {
    companion object {
        @JvmField
        val instance = Logger()

        /** Logs at Android's priority `level` (5 is a warning). */
        @JvmStatic
        fun log(message: String, level: Int, throwable: Throwable?) {
            Log.println(level, "HttpClient", if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
        }
    }
}
