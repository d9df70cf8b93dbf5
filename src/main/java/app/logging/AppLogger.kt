/*
 * Sends messages to android.util.Log through the single object Default, with each method picking a
 * level. debug and error forward to logDebug and logError, so both pairs of names write the same
 * lines.
 */
package app.logging

import android.util.Log

/** The app's logger. Default writes to the Android log under the given tag. */
object AppLogger {
    object Default {
        /**
         * Writes at info level, unlike LogWriter's log, which writes at debug.
         */
        fun log(tag: String, message: String) {
            Log.i(tag, message)
        }

        fun debug(tag: String, message: String) = logDebug(tag, message)

        fun error(tag: String, message: String, throwable: Throwable? = null) = logError(tag, message, throwable)

        fun logDebug(tag: String, message: String) {
            Log.d(tag, message)
        }

        fun logWarning(tag: String, message: String, throwable: Throwable? = null) {
            Log.w(tag, message, throwable)
        }

        fun logError(tag: String, message: String, throwable: Throwable? = null) {
            Log.e(tag, message, throwable)
        }
    }
}
