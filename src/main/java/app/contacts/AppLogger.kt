/*
 * Gathers the app's logging calls, each taking a tag plus an optional message and throwable. The
 * short d forms, at the top level and inside Console, pass their tag and message straight to
 * logInfo.
 */
package app.contacts

public object AppLogger {
    fun logInfo(
        tag: String,
        message: String? = null,
        throwable: Throwable? = null
    ) {
    }

    fun logError(
        tag: String,
        message: String? = "",
        throwable: Throwable? = null
    ) {
    }

    fun d(tag: String, message: String) = logInfo(tag, message)

    /** Debug lines of the console: the same as [d]. */
    object Console {
        fun d(tag: String, message: String) = logInfo(tag, message)
    }

    fun logWarning(
        tag: String,
        message: String? = null,
        throwable: Throwable? = null
    ) {
    }

    fun logDebug(
        tag: String,
        message: String? = null,
        throwable: Throwable? = null
    ) {
    }
}
