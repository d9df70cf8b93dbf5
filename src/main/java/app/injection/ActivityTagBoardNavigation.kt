/*
 * Carries out the tag board's navigation requests on the screen that hosts it. SMS dialogs go to
 * the FragmentSmsNavigator, and calls, the messaging action and contact details go to the
 * ContactActionRouter. Sharing builds intents with Gson from the fragment's activity and launches
 * them through the fragment. The contact picker, email, the business card editor and other intents
 * start from the activity. Remove and delete confirmations are dialogs whose callbacks run only on
 * the confirming button.
 */
package app.injection

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import ai.sync.calls.contacts.feature.picker.ContactPickerActivity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account2.SettingsSnackbar
import app.dialer.ContactActionRouter
import app.di.billing.FragmentSmsNavigator
import app.intents.IntentHelper
import app.intents.launch
import app.intents.launchIntent
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.tags.Tag
import calls.queue.formatRemoveConfirm
import com.google.gson.Gson
import app.dialog.setButtonColor
import com.afollestad.materialdialogs.MaterialDialog as BottomSheetDialog
import com.afollestad.materialdialogs.WhichButton as ButtonType
import app.share.canHandleIntent
import logging.Logger
import share.ShareContact
import share.createShareIntentWithGson
import share.shareFromActivityWithGson

class ActivityTagBoardNavigation(
    private val fragment: Fragment,
    val activity: FragmentActivity,
    private val activityNavigation: ContactActionRouter,
    private val sendSmsNavigation: FragmentSmsNavigator,
    private val gson: Gson
) : TagBoardNavigation {

    override fun showSmsUnavailableDialog() = sendSmsNavigation.showSmsUnavailableDialog()

    override fun showSendSmsDialog(
        receiver: MessageReceiver,
        text: String?,
        messageType: SmsType
    ) = sendSmsNavigation.showSendSmsDialog(receiver, text, messageType)

    override fun shareContacts(shareContacts: List<ShareContact>, text: String) {
        // An empty list opens nothing. A single contact goes through shareContact so it gets the
        // one-contact intent, and only two or more contacts use the multi-contact share.
        if (shareContacts.isEmpty()) return

        if (shareContacts.size == 1) {
            shareContact(shareContacts.first(), text)
            return
        }

        // A null intent from the share builder ends the call silently, with nothing shown to the
        // user.
        val shareIntent =
            fragment.requireActivity().shareFromActivityWithGson(shareContacts, text, gson)
                ?: return

        fragment.launch(shareIntent)
    }

    override fun showSendSmsDialog(
        receivers: List<MessageReceiver>,
        text: String?,
        messageType: SmsType
    ) =
        sendSmsNavigation.showSendSmsDialog(receivers, text, messageType)

    override fun openContactPicker(tag: Tag) {
        val intent = ContactPickerActivity.createIntent(
            activity,
            true,
            tag
        )
        // The picker is started from the activity, so the activity's onActivityResult, not the
        // fragment's, receives its result under request code 123.
        activity.startActivityForResult(intent, 123)
    }

    override fun dialPhoneNumber(phoneNumber: String) = activityNavigation.call(phoneNumber)

    override fun sendSms(phoneNumber: String) = activityNavigation.openWhatsApp(phoneNumber)

    override fun sendEmail(subject: String?, bccEmails: List<String>) {
        val intent = IntentHelper.createEmailIntent(activity, bcc = bccEmails, subject = subject)
        activity.launchIntent(intent)
    }

    override fun shareIntent(intent: Intent) {
        try {
            // The intent is started only when some app can take it, and otherwise nothing happens.
            // A failure to start is logged under the CSV tag and swallowed, so the caller is never
            // told.
            if (intent.canHandleIntent(activity)) {
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            Logger.Default.logInfo("CSV", "Unable to send")
        }
    }

    override fun openContactEditor(contactUuid: String) {
        activityNavigation.openContactDetails(contactUuid = contactUuid)
    }

    override fun showRemoveConfirmation(contactName: String, removeCallback: () -> Unit) {
        // The callback runs only on OK, and Cancel just closes the dialog.
        AlertDialog.Builder(activity)
            .setMessage(formatRemoveConfirm(activity, contactName))
            .setPositiveButton(ai.sync.call.R.string.ok) { _, _ -> removeCallback() }
            .setNegativeButton(ai.sync.call.R.string.cancel_action) { _, _ -> }
            .show()
    }

    override fun shareContact(shareContact: ShareContact, text: String) {
        // Same handling as the multi-contact path: a null intent ends the call without launching
        // anything.
        val shareIntent =
            fragment.requireActivity().createShareIntentWithGson(shareContact, text, gson)
                ?: return

        fragment.launch(shareIntent)
    }

    override fun openEditBusinessCard() =
        activity.startActivity(
            EditBusinessCardActivity.createIntent(
                activity
            )
        )

    override fun showDeleteConfirmation(columnName: String, removeCallback: () -> Unit) {
        // Button colours are set before show. The body puts columnName into the confirmation
        // string, and removeCallback runs only on the remove button.
        val dialog = BottomSheetDialog(activity)
        dialog.title(ai.sync.call.R.string.delete_contacts_confirmation_dialog_title)
        dialog.setButtonColor(ButtonType.POSITIVE, ai.sync.call.R.color.main)
        dialog.message(
            text = activity.getString(
                ai.sync.call.R.string.delete_contacts_confirmation_dialog_body,
                columnName
            )
        )
        dialog.positiveButton(ai.sync.call.R.string.action_remove) { _ ->
            removeCallback()
        }

        dialog.negativeButton(ai.sync.call.R.string.cancel_action)
        dialog.setButtonColor(ButtonType.NEGATIVE, ai.sync.call.R.color.blue_grey)
        dialog.show()
    }

    override fun onPermissionDenied() {
        // Needs R.id.root_container in the activity's current layout for the snackbar to attach.
        // The snackbar's action opens the app's settings page.
        SettingsSnackbar.showSnackbar(
            activity.findViewById(R.id.root_container),
            ai.sync.call.R.string.save_to_address_book_contacts_permission_needed_snackbar_message,
            true,
            onOpenSettings = { SettingsSnackbar.openAppSettings(activity) }
        ) {}
    }
}
