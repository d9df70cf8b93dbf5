/*
 * Opens NoteActivity for the given NoteArgs from the held Context.
 */
package di.billing

import ai.sync.calls.activity.note.NoteActivity
import ai.sync.calls.billing.SubscriptionBillingManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.note.NoteArgs

class NoteNavigator(private val viewContext: Context, private val subscriptionStateManager: SubscriptionBillingManager) {

    fun openNote(noteArgs: NoteArgs) {
        val intent = NoteActivity.createIntent(viewContext, noteArgs)
        // CLEAR_TOP makes an existing NoteActivity in the task come forward and closes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A Context that is not an Activity has no task to launch into, so NEW_TASK is added.
        if (viewContext !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        viewContext.startActivity(intent)
    }
}
