/*
 * Logger is itself a LogWriter and nests three more LogWriter objects.
 */
package logging

import app.logging.LogWriter

object Logger : LogWriter() {
    object Default : LogWriter()
    object DebugLogger : LogWriter()
    object Debug : LogWriter()
}
