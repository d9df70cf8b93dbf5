package app.di4

/**
 * The app's debug log. Debug, error, warning and verbose entries go to NetworkInterceptors'
 * DebugLogger (the same logger under its first name), which reports them as tracked events; the
 * other levels go to the Android log under their tag. It is reached as DebugLogger.instance (also
 * named Default and Log) or through the class's own calls.
 */
open class DebugLogger {

    val instance: DebugLogger get() = this

    val Log: DebugLogger get() = this

    fun log(debugTag: String, message: String? = null) = logDebug(debugTag, message)

    fun logVerbose(debugTag: String, message: String? = null, throwable: Throwable? = null) =
        NetworkInterceptors.DebugLogger.logVerbose(debugTag, message, throwable)

    fun logTrace(debugTag: String, message: String? = null, throwable: Throwable? = null) =
        logVerbose(debugTag, message, throwable)

    fun logDebug(debugTag: String, message: String? = null, throwable: Throwable? = null) =
        NetworkInterceptors.DebugLogger.logDebug(debugTag, message, throwable)

    fun logInfo(debugTag: String, message: String? = null, throwable: Throwable? = null) {
        android.util.Log.i(debugTag, message.orEmpty(), throwable)
    }

    fun logNotice(debugTag: String, message: String? = null, throwable: Throwable? = null) =
        logInfo(debugTag, message, throwable)

    fun logWarning(debugTag: String, message: String? = null, throwable: Throwable? = null) =
        NetworkInterceptors.DebugLogger.logWarning(debugTag, message, throwable)

    fun logError(debugTag: String, message: String? = null, throwable: Throwable? = null) =
        NetworkInterceptors.DebugLogger.logError(debugTag, message, throwable)

    fun logErrorMessage(debugTag: String, message: String? = null) = logError(debugTag, message)

    fun debug(debugTag: String, message: String? = null) = logDebug(debugTag, message)

    fun info(debugTag: String, message: String? = null) = logInfo(debugTag, message)

    fun error(debugTag: String, message: String? = null, throwable: Throwable? = null) =
        logError(debugTag, message, throwable)

    companion object Default : DebugLogger()
}
