/*
 * Builds the after-call screen intent for a phone number and starts it as a fresh task kept out of
 * the recents list.
 */
package app.aftercall2

import ai.sync.calls.aftercall.AfterCallActivity
import android.content.Context
import android.content.Intent

class AfterCallLauncher(private val context: Context) {

    /**
     * Starts the AfterCallActivity immediately.
     */
    fun launchAfterCall(phoneNumber: String) {
        val intent = AfterCallActivity.createIntent(context, phoneNumber)
        // NEW_TASK lets a non-Activity context start it, and CLEAR_TASK clears any activities
        // already in that task.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        context.startActivity(intent)
    }
}
