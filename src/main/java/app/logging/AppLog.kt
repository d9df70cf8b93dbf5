package app.logging

import android.util.Log
import app.di4.NetworkInterceptors

/**
 * The app's log: Default writes to the Android log by level; DebugLogger and Logger report
 * through NetworkInterceptors' debug logger, which tracks debug and error events.
 */
object AppLog {
    object Default {
        fun d(tag: String, message: String) {
            Log.d(tag, message)
        }

        fun i(tag: String, message: String) {
            Log.i(tag, message)
        }

        /** Something worth noticing that is not an error, such as a retry. */
        fun noticed(tag: String, message: String) {
            Log.w(tag, message)
        }
    }

    object DebugLogger {
        fun logInfo(tag: String, description: String) {
            Log.i(tag, description)
        }

        fun logDebug(tag: String, description: String) {
            NetworkInterceptors.DebugLogger.logDebug(tag, description)
        }
    }

    object Logger {
        fun logDebug(tag: String, description: String) {
            NetworkInterceptors.DebugLogger.logDebug(tag, description)
        }

        fun logWarning(tag: String, description: String) {
            NetworkInterceptors.DebugLogger.logWarning(tag, description)
        }
    }
}
