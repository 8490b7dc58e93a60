// Stand-in for an HTTP client's platform logger, written to android.util.Log.
package platform

import android.util.Log

object Logger {
    /** Logs at Android's priority `level`. */
    @JvmStatic
    fun log(message: String, level: Int, throwable: Throwable?) {
        Log.println(level, "HttpClient", if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }
}
