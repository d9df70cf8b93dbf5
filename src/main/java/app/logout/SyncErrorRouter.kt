/*
 * Returns the user to MainActivity by finishing the tracked activity and those below it with the
 * same affinity.
 */
package app.logout

import ai.sync.calls.main.MainActivity
import android.content.Intent
import app.account2.ActivityTracker
import app.di4.NetworkInterceptors

class SyncErrorRouter(
    private val activity: ActivityTracker
) {

    fun showLogin() {
        NetworkInterceptors.DebugLogger.logDebug("SyncErrorRouter", "showLogin ${activity.getCurrentActivity()}")
        val activity = activity.getCurrentActivity()
        // Does nothing when no activity is tracked.
        activity?.let {
            activity.finishAffinity()
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }

    companion object {

    }
}
