/*
 * Decides where an entry activity goes after launch. When there is an intent and the user is
 * logged in, it asks Firebase Dynamic Links for pending link data. On success it starts
 * MainActivity and, for the plans link, PurchaseActivity on top. Every other outcome opens
 * MainActivity alone. Each path finishes the calling activity. The listeners are registered with
 * the activity, so they are tied to its lifecycle.
 */
package app.deeplink

import ai.sync.calls.main.MainActivity
import ai.sync.calls.purchase.ui.PurchaseActivity
import android.app.Activity
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import app.context.di.UserStorage
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import logging.Logger

class DeepLinkHandler(private val userSettings: UserStorage) {

    fun handle(activity: Activity, intent: Intent?) {

        // A logged-out user never reaches the link lookup, even when a link is present.
        if (intent == null || !userSettings.isLoggedIn()) {
            onFallback(activity)
            return
        }

        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(activity) { data -> onLinkSuccess(activity, data) }
            .addOnFailureListener(activity) { e -> onLinkFailure(activity, e) }
    }

    private fun onLinkSuccess(activity: Activity, data: PendingDynamicLinkData?) {
        Logger.logDebug("DeepLink", "onGetDynamicLinkSuccess : $data")

        // Null data means the intent carried no dynamic link, so only the main screen opens.
        if (data == null) {
            onFallback(activity)
            return
        }

        val deepLink = data.link
        Logger.logDebug("DeepLink", "deepLink: ${deepLink?.path} :: $deepLink")

        // Open PurchaseActivity for plans deep link
        val openPurchase = deepLink?.path == "/plans" || deepLink?.toString() == "https://app.example/plans"
        // The match uses either the path or the exact full URL, so "/plans" on any host opens the
        // purchase screen.
        val secondActivity = if (openPurchase) PurchaseActivity.createIntent(activity) else null

        // Building a task stack puts MainActivity under PurchaseActivity, so pressing back from
        // purchase returns to the main screen.
        TaskStackBuilder.create(activity)
            .addNextIntent(Intent(activity, MainActivity::class.java))
            .apply { secondActivity?.let { addNextIntent(it) } }
            .startActivities()

        // Finishing removes this handler activity, so it does not stay in the back stack behind
        // the started screens.
        activity.finish()
    }

    private fun onLinkFailure(activity: Activity, it: Exception) {
        Logger.logWarning("DeepLink", "onGetDynamicLinkFailure", it)
        // On failure only the main screen opens.
        onFallback(activity)
    }

    private fun onFallback(activity: Activity) {
        Logger.logDebug("DeepLink", "onFallback")
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    companion object
}
