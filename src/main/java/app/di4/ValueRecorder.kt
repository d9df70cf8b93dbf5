package app.di4

import android.util.Log

/**
 * Debug trail of values: Logger.log writes a value to the log, reset marks that an object (a view
 * model, a view) starts afresh.
 */
object ValueRecorder {

    fun reset(owner: Any) {
        Log.v(TAG, "reset ${owner.javaClass.simpleName}")
    }

    object Logger {
        fun log(value: Any?) {
            Log.v(TAG, value.toString())
        }
    }

    private const val TAG = "ValueRecorder"
}
