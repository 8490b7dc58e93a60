/*
 * Sends log calls to android.util.Log under one fixed tag. The shared logger picks the Log method
 * from the given LogLevel, and error() is a shorthand that passes the Error level to log().
 */
package app.bridge

import android.util.Log

import logging.LogLevel

object CoreLogging {

    val logger = Logger()

    class Logger {
        fun error(message: String, throwable: Throwable?) = log(LogLevel.Error, message, throwable)

        fun log(level: LogLevel, message: String, throwable: Throwable?) {
            when (level) {
                LogLevel.Info -> Log.i(TAG, message, throwable)
                LogLevel.Warn -> Log.w(TAG, message, throwable)
                LogLevel.Error -> Log.e(TAG, message, throwable)
            }
        }
    }

    /**
     * A const is inlined at compile time, so declaring TAG after logger has no effect on the order
     * in which things are initialized.
     */
    private const val TAG = "ExpoModulesCore"
}
