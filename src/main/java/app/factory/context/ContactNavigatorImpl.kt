/*
 * Carries out contact navigation from a plain Context by building Intents for the contact details,
 * task, note and edit screens, the dialer, WhatsApp chat and sharing, and by showing the tag and
 * color dialogs. Every context.startActivity call goes through addNewTaskFlag, so each screen
 * starts in a fresh task kept out of recents. Contact details and meeting info both send a
 * CallInfoArgs under "call_info" with the same three tabs. Notes go to the injected NoteNavigator,
 * and the color picker comes from a Provider when needed.
 */
package app.factory.context

import ai.sync.base.ui.getString
import ai.sync.call.R
import ai.sync.calls.activity.call.info.ContactDetailsActivity
import ai.sync.calls.main.MainActivity
import ai.sync.calls.note.list.NoteListActivity
import ai.sync.calls.task.list.ContactTaskListActivity
import ai.sync.calls.task.ui.edit.EditTaskActivity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import app.account2.showToastRes
import app.colorpicker.ColorPickerDialog
import app.contactdetails.AdArgs
import app.contactdetails.CallInfoArgs
import app.contactdetails.CallTab
import app.contactdetails.CreateMeetingInoArgs as CreateMeetingInfoArgs
import app.nortevex.ContactMeetingInfo
import app.nortevex.ContactMeetingLauncher
import app.dialer.ContactActionRouter
import app.dialog.input.SuggestNameDialog
import app.dialog.input.setOverlay
import app.logging.AppLog
import app.note.NoteArgs
import javax.inject.Provider
import di.billing.NoteNavigator

class ContactNavigatorImpl constructor(
    private val context: Context,
    private val colorPicker: Provider<ColorPickerDialog>, private val createNoteRouter: NoteNavigator
) : ContactNavigator {

    override fun openDialer(phoneNumber: String) {
        val intent = ContactActionRouter.callIntent(phoneNumber)
        context.startActivity(intent.addNewTaskFlag())
    }

    /**
     * NEW_TASK is required when starting an activity from a non-Activity Context; CLEAR_TASK
     * empties any existing task of the target first, and EXCLUDE_FROM_RECENTS hides it from the
     * recents list.
     */
    private fun Intent.addNewTaskFlag(): Intent {
        return addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        )
    }

    override fun openEditTask(taskUuid: String) {
        context.startActivity(EditTaskActivity.newIntent(context, taskUuid).addNewTaskFlag())
    }

    /**
     * Any failure to start, such as no app able to handle the share Intent, is logged and
     * swallowed instead of thrown.
     */
    override fun openShareDialog(intent: Intent) {
        try {
            context.startActivity(intent.addNewTaskFlag())
        } catch (e: Exception) {
            AppLog.DebugLogger.logInfo("CSV", "Unable to send")
        }
    }

    override fun openFullReport(callUuid: String, contactUuid: String, currentWorkspaceId: String?, phone: String, andOpenReport: Boolean) {
        // Opens contact details on the Full report tab; currentWorkspaceId is not passed on.
        openContactDetails(callUuid, contactUuid, phone, CallTab.FULL_REPORT, andOpenReport)
    }

    override fun openContactDetails(callUuid: String, contactUuid: String, phone: String, selectedTab: CallTab, andOpenReport: Boolean) {
        val tabs = listOf(CallTab.ACTIVITY, CallTab.INFO, CallTab.FULL_REPORT)
        val intent = Intent(context, ContactDetailsActivity::class.java)
        // The third argument is always null here and the tab list is fixed, so selectedTab picks
        // among Activity, Info and Full report.
        intent.putExtra("call_info", CallInfoArgs(callUuid, contactUuid, null, phone, selectedTab = selectedTab, availableTabs = tabs))
        // andOpenReport travels separately under "ad_info" as AdArgs.
        intent.putExtra("ad_info", AdArgs(andOpenReport))
        context.startActivity(intent.addNewTaskFlag())
    }

    override fun openContactTasks(callUuid: String, contactUuid: String, currentWorkspaceId: String?, phone: String) {
        context.startActivity(ContactTaskListActivity.newIntent(context, callUuid, contactUuid, phone).addNewTaskFlag())
    }

    override fun openNotes(callUuid: String, contactUuid: String, currentWorkspaceId: String?, phone: String) {
        context.startActivity(NoteListActivity.newIntent(context, callUuid, contactUuid, currentWorkspaceId, phone).addNewTaskFlag())
    }

    override fun openMeetingInfo(callUuid: String, contactMeetingInfo: ContactMeetingInfo): Boolean {
        try {
            val intent = Intent(context, ContactDetailsActivity::class.java)
            val callInfoArgs = CallInfoArgs(callUuid, contactMeetingInfo.contactUuid, null, contactMeetingInfo.phone,
                selectedTab = CallTab.ACTIVITY, availableTabs = listOf(CallTab.ACTIVITY, CallTab.INFO, CallTab.FULL_REPORT))

            intent.putExtra("call_info", callInfoArgs)
            intent.putExtra("meeting_info", CreateMeetingInfoArgs(contactMeetingInfo.contactUuid,
                contactMeetingInfo.email, contactMeetingInfo.contactName, contactMeetingInfo.phone, contactMeetingInfo.jobTitle,
                contactMeetingInfo.photoUri))
            // With the meeting app present, MainActivity is put beneath the details screen so Back
            // returns to it; TaskStackBuilder sets the task flags itself.
            if (ContactMeetingLauncher.checkMeetingAppInstalled(context)) {
                TaskStackBuilder.create(context)
                    .addNextIntent(Intent(context, MainActivity::class.java))
                    .addNextIntent(intent)
                    .startActivities()
            } else {
                // Otherwise the store listing for that package opens, and the method still reports
                // true.
                val marketplaceIntent = ContactActionRouter.appStoreIntent(context, "me.sync.syncai")
                context.startActivity(marketplaceIntent.addNewTaskFlag())
            }
        } catch (e: java.lang.Exception) {
            // Any exception from building or launching shows a toast and returns false to the
            // caller.
            context.showToastRes(R.string.app_not_found_for_chosen_operation)
            return false
        }
        return true
    }


    /**
     * The name input is limited to 24 characters, and the entered text goes straight to
     * onApplyListener on submit.
     */
    override fun showAddTagDialog(onApplyListener: ((String) -> Unit)) {
        val args = SuggestNameDialog.Args(getString(context, R.string.add_tag_name),
            positiveBtnTitle = getString(context, R.string.next), maxLength = 24)
        SuggestNameDialog.createDialog(context, args, overlay = true, onSubmit = onApplyListener).show()
    }


    override fun showTagValidationError() {
        // The OK handler is empty, so pressing it only dismisses the message.
        val dialog = AlertDialog.Builder(context)
            .setMessage(getString(context, R.string.create_tag_validation_msg))
            .setPositiveButton(android.R.string.ok) { _, _ -> }.create()
        dialog.setOverlay(true).show()
    }

    override fun openMessenger(phone: String) {
        val intent = ContactActionRouter.whatsAppChatIntent(phone)
        context.startActivity(intent.addNewTaskFlag())
    }

    override fun showColorPicker(onApplyListener: (String) -> Unit) {
        // The Provider is asked on each call, so this class never holds a dialog instance.
        colorPicker.get().createDialog(true, onColorSelected = onApplyListener).show()
    }

    override fun navigate(args: NoteArgs) {
        createNoteRouter.openNote(args)
    }
}
