/*
 * Nests a LogWriter reached as Debug.DebugLogger, separate from app.di4.DebugLogger.
 */
package app.di4

import app.logging.LogWriter

object Debug {
    object DebugLogger : LogWriter()
}
