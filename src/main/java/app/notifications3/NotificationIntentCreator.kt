/*
 * Builds the Intent to open when a notification is tapped. An unsupported notification type leads
 * to the store page of this app's package. Otherwise the entity type picks the screen: contact
 * details, the task editor, a contact note, or the main screen on the tags or calls tab. Any other
 * entity type falls back to the calls tab.
 */
package app.notifications3

import ai.sync.calls.activity.call.info.ContactDetailsActivity
import ai.sync.calls.activity.note.NoteActivity
import ai.sync.calls.main.MainActivity
import ai.sync.calls.main.createIntent
import ai.sync.calls.task.ui.edit.EditTaskActivity
import android.content.Context
import android.content.Intent
import app.contactdetails.CallInfoArgs
import app.intents.IntentHelper
import app.inject.viewmodel.MainFragment.MainTab
import app.note.NoteArgs
import app.note.NoteType
import app.types.EntityType
import app.types.NotificationType

class NotificationIntentCreator(private val context: Context) {

    fun createIntent(
        notificationType: NotificationType,
        dataId: String?,
        dataItemType: EntityType,
    ): Intent {
        return if (notificationType == NotificationType.NOT_SUPPORTED) {
            IntentHelper.createPlayStoreIntent(context.packageName)
        } else when (dataItemType) {
            // Contact, task and note targets require a non-null dataId; a null one throws
            // NullPointerException here.
            EntityType.CONTACT -> contactDetailsIntent(dataId!!)
            EntityType.TASK -> taskIntent(dataId!!)
            EntityType.NOTE_FOR_CONTACT -> noteIntent(dataId!!, NoteType.CONTACT)
            // Tag and board-column targets accept a null id and pass it through to
            // MainActivity.createIntent.
            EntityType.TAG -> tagsIntent(dataId)
            EntityType.BOARD_COLUMN -> boardColumnIntent(dataId)
            else -> MainActivity.createIntent(context, MainTab.CALLS)
        }
    }

    private fun tagsIntent(columnId: String?) =
        MainActivity.createIntent(
            context, MainTab.TAGS,
            columnId,
        )

    /**
     * A board column opens the calls tab rather than a tab of its own, with the column id passed
     * along.
     */
    private fun boardColumnIntent(columnId: String?) = MainActivity.createIntent(
        context, MainTab.CALLS,
        columnId
    )

    private fun taskIntent(taskId: String) = EditTaskActivity.createIntent(context, taskId)

    private fun noteIntent(dataId: String, type: NoteType) =
        NoteActivity.createIntent(context, NoteArgs(dataId, type = type))

    private fun contactDetailsIntent(contactId: String) =
        Intent(context, ContactDetailsActivity::class.java).apply {
            // Only the contact id varies here; the other CallInfoArgs values are fixed.
            putExtra("call_info", CallInfoArgs("callUuid", contactId, null, ""))
        }
}
