/*
 * Each method maps to one android.util.Log level, and several are aliases. A null message or
 * description becomes an empty string through orEmpty before Log sees it.
 */
package app.logging

import android.util.Log

/**
 * Writes the app's log lines to the Android log, each at its level. The several loggers that the
 * code names (Logger, Logger.Default, Logger.DebugLogger, Logging.DebugLogger, ...) all write this
 * way.
 */
open class LogWriter {

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    /**
     * Writes at debug level, the same as d, debug and logDebug.
     */
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun debug(tag: String, message: String? = null, throwable: Throwable? = null) {
        Log.d(tag, message.orEmpty(), throwable)
    }

    /**
     * Same as logWarning: both write at warn level.
     */
    fun warning(tag: String, message: String? = null, throwable: Throwable? = null) {
        Log.w(tag, message.orEmpty(), throwable)
    }

    /**
     * Here message is non-null with an empty default, so unlike the other methods it needs no
     * orEmpty.
     */
    fun error(tag: String, message: String = "", error: Throwable? = null) {
        Log.e(tag, message, error)
    }

    /**
     * The only method that writes at verbose level.
     */
    fun logTrace(tag: String, description: String? = null, throwable: Throwable? = null) {
        Log.v(tag, description.orEmpty(), throwable)
    }

    fun logDebug(tag: String, description: String? = null, throwable: Throwable? = null) {
        Log.d(tag, description.orEmpty(), throwable)
    }

    fun logInfo(tag: String, description: String? = null, throwable: Throwable? = null) {
        Log.i(tag, description.orEmpty(), throwable)
    }

    fun logWarning(tag: String, description: String? = null, throwable: Throwable? = null) {
        Log.w(tag, description.orEmpty(), throwable)
    }

    fun logError(tag: String, description: String? = null, throwable: Throwable? = null) {
        Log.e(tag, description.orEmpty(), throwable)
    }
}
