/*
 * Writes any throwable passed to logError to the Android log at error level, under the fixed tag
 * "Error".
 */
package app.util2

import android.util.Log

object ErrorLogger {

    private val noOpHandler: (tag: String, message: String, throwable: Throwable) -> Unit =
        { _, _, _ -> /* do nothing */ }

    @Volatile
    private var handler: (tag: String, message: String, throwable: Throwable) -> Unit = noOpHandler

    fun logError(exception: Throwable) {
        Log.e("Error", "Error", exception)
    }
}
