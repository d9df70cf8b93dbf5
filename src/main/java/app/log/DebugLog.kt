package app.log

object DebugLog {

    private val tagFilter = HashSet<String>()

    @JvmStatic
    fun log(tag: Any, message: () -> String, ignoreQuiet: Boolean = false) {
    }

    /** The debug-level form of [log]. */
    fun d(tag: Any, message: () -> String) = log(tag, message)

    fun debug(tag: Any, message: () -> String) = log(tag, message)

    fun logDebug(tag: Any, message: () -> String) = log(tag, message)

    // For calls that give the message as a trailing lambda.
    @JvmStatic
    fun log(tag: Any, message: () -> String) = log(tag, message, false)

    /** The form that names its tag first and gives the message as a trailing lambda. */
    @JvmStatic
    fun logt(tag: Any, message: () -> String) = log(tag, message, false)

    /** The form that PurchaseSyncManager and others call. */
    fun logMessage(tag: Any, message: () -> String, ignoreQuiet: Boolean = false) = log(tag, message, ignoreQuiet)

    fun logError(tag: Any, message: () -> String, ex: Throwable) {
        // Reported, not thrown: the message and the cause go to the error log
        ErrorReporter.report(Exception("$tag::${message()}", ex))
    }

    fun setTagFilter(value: HashSet<String>) {
        // Copies the entries, so later changes to the caller's set do not alter the filter.
        tagFilter.clear()
        tagFilter.addAll(value)
    }
}
