package app.log

/** Writes a debug line under the tag (see [DebugLog.log]); the message is built only when written. */
fun log(tag: Any, message: () -> String) = DebugLog.log(tag, message)

/** The debug-level form of [log]. */
fun logD(tag: Any, message: () -> String) = DebugLog.log(tag, message)
