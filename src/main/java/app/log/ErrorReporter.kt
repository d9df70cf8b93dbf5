/*
 * Writes a throwable to Android's error log under a tag naming a source file and line taken from
 * the current thread's stack.
 */
package app.log

import android.util.Log

object ErrorReporter {

    private val STACK_DEPTH = 4

    @JvmStatic
    fun report(throwable: Throwable) {
        Log.e(callerLocation(STACK_DEPTH), "", throwable)
    }

    @JvmStatic
    private fun callerLocation(skipDepth: Int): String {
        val stackTraceElement = Thread.currentThread().stackTrace[skipDepth]
        return "none/" + stackTraceElement.fileName + ":" + stackTraceElement.lineNumber
    }
}
