package app.tags.ui

import android.util.Log

/**
 * Stand-in for the dependency graph of the customer messaging SDK that valvonor.ValvoNor fronts
 * (the SDK can't be had here): it holds only the SDK's logger, which writes to the device log.
 */
class DIGraph {
    val logger = SdkLogger()

    class SdkLogger {
        fun error(message: String) {
            Log.e("ValvoNor", message)
        }
    }
}
