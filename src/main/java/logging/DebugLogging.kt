package logging

import app.log.DebugLog

/** Writes a debug line under [tag]; the message is built only when it is written. */
fun logDebug(tag: Any, message: () -> String) = DebugLog.log(tag, message)

/** Writes a log line under [tag]; the message is built only when it is written. */
fun log(tag: Any, message: () -> String) = DebugLog.log(tag, message)
