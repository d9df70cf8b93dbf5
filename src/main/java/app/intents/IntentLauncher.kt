package app.intents

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Starts an intent for another app. A missing intent, or one that no installed app handles, is
 * skipped: the result says whether something was started.
 */
object IntentLauncher {

    fun launch(activity: Activity, intent: Intent?): Boolean = start(intent) { activity.startActivity(it) }

    fun launch(fragment: Fragment, intent: Intent?): Boolean = start(intent) { fragment.startActivity(it) }

    private fun start(intent: Intent?, starter: (Intent) -> Unit): Boolean {
        if (intent == null) return false
        return try {
            starter(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}

/** [IntentLauncher.launch] from this fragment. */
fun Fragment.launch(intent: Intent?): Boolean = IntentLauncher.launch(this, intent)

/** [IntentLauncher.launch] from this activity. */
fun Activity.launchIntent(intent: Intent?): Boolean = IntentLauncher.launch(this, intent)
