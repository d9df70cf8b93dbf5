package app.di4

/**
 * The app's debug log: each entry goes to the Android log under its tag, at its level. It is
 * reached as DebugLogger.instance (also named Default and Log) or through the class's own calls.
 */
open class DebugLogger {

    val instance: DebugLogger get() = this

    val Log: DebugLogger get() = this

    fun log(debugTag: String, message: String? = null) = logDebug(debugTag, message)

    fun logVerbose(debugTag: String, message: String? = null, throwable: Throwable? = null) {
        android.util.Log.v(debugTag, message.orEmpty(), throwable)
    }

    fun logTrace(debugTag: String, message: String? = null, throwable: Throwable? = null) =
        logVerbose(debugTag, message, throwable)

    fun logDebug(debugTag: String, message: String? = null, throwable: Throwable? = null) {
        android.util.Log.d(debugTag, message.orEmpty(), throwable)
    }

    fun logInfo(debugTag: String, message: String? = null, throwable: Throwable? = null) {
        android.util.Log.i(debugTag, message.orEmpty(), throwable)
    }

    fun logNotice(debugTag: String, message: String? = null, throwable: Throwable? = null) =
        logInfo(debugTag, message, throwable)

    fun logWarning(debugTag: String, message: String? = null, throwable: Throwable? = null) {
        android.util.Log.w(debugTag, message.orEmpty(), throwable)
    }

    fun logError(debugTag: String, message: String? = null, throwable: Throwable? = null) {
        android.util.Log.e(debugTag, message.orEmpty(), throwable)
    }

    fun logErrorMessage(debugTag: String, message: String? = null) = logError(debugTag, message)

    companion object Default : DebugLogger()
}
