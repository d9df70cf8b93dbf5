/*
 * Logger and its three nested objects each write like LogWriter.
 */
package app.logging

object Logger : LogWriter() {
    object Default : LogWriter()
    object DebugLogger : LogWriter()
    object FileLogger : LogWriter()
}
