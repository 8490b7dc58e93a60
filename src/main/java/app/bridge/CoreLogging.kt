package app.bridge

import android.util.Log

import logging.LogLevel

object CoreLogging {

    val logger = Logger()

    class Logger {
        fun error(message: String, throwable: Throwable?) = log(LogLevel.Error, message, throwable)

        fun log(level: LogLevel, message: String, throwable: Throwable?) {
            val priority = when (level) {
                LogLevel.Info -> Log.INFO
                LogLevel.Warn -> Log.WARN
                LogLevel.Error -> Log.ERROR
            }
            Log.println(priority, "ExpoModulesCore", if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
        }
    }
}
