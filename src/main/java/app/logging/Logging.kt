/*
 * Logging.DebugLogger is one more LogWriter, writing like Logger.DebugLogger.
 */
package app.logging

object Logging {
    object DebugLogger : LogWriter()
}
