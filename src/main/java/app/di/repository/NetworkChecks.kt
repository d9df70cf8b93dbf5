/*
 * Returns whether the device has an active network; if not, it posts NO_INTERNET to onError and
 * pauses progress on the main thread, then returns false.
 */
package app.di.repository

import android.content.Context
import app.account2.postToMainThread
import app.lanvorix.FailureReason
import app.util2.hasActiveNetwork

fun checkNetworkOrNotify(
    context: Context,
    onPauseProgress: (Boolean) -> Unit,
    onError: (FailureReason) -> Unit
): Boolean {
    if (!context.hasActiveNetwork()) {
        postToMainThread {
            onError(FailureReason.NO_INTERNET)
            onPauseProgress(true)
        }
        return false
    }
    return true
}
