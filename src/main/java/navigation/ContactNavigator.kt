/*
 * Implements contact navigation by forwarding each call to one injected helper. Contact, task,
 * dial and note screens go to the action router, SMS dialogs go to the SMS navigator, and contact
 * sharing goes to the share navigator. Only email and business-card editing use the activity
 * directly, by building and starting intents themselves. The class keeps no state beyond these
 * references.
 */
package navigation

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import ai.sync.calls.main.MainActivity
import androidx.fragment.app.Fragment
import app.businesscard4.ShareNavigator
import app.di.billing.FragmentSmsNavigator
import app.dialer.ContactActionRouter
import app.intents.IntentHelper
import app.intents.IntentLauncher
import app.note.NoteArgs
import app.sms.SmsType
import app.rendatec.MessageReceiver
import share.ShareContact

class ContactNavigator(
    private val activity: MainActivity,
    private val fragment: Fragment,
    private val activityNavigation: ContactActionRouter,
    private val sendSmsNavigation: FragmentSmsNavigator,
    private val sendBusinessCardNavigation: ShareNavigator
) : ContactNavigation {

    override fun showSmsUnavailableDialog() {
        sendSmsNavigation.showSmsUnavailableDialog()
    }

    /**
     * Opens details through the router's editContact, passing the nullable business-card uuid
     * through unchanged.
     */
    override fun openContactDetails(uuid: String, businessCardUuid: String?) {
        activityNavigation.editContact(uuid, businessCardUuid)
    }

    override fun showSendSmsDialog(
        receiver: MessageReceiver,
        businessCardUuid: String?,
        messageType: SmsType
    ) {
        sendSmsNavigation.showSendSmsDialog(receiver, businessCardUuid, messageType)
    }

    override fun shareContacts(shareContacts: List<ShareContact>, text: String) {
        sendBusinessCardNavigation.shareContacts(shareContacts, text)
    }


    /**
     * Overload for several receivers. The list, the single business-card uuid and the message type
     * are forwarded unchanged to the SMS navigator.
     */
    override fun showSendSmsDialog(
        receivers: List<MessageReceiver>,
        businesscardUuid: String?,
        messageType: SmsType
    ) {
        sendSmsNavigation.showSendSmsDialog(receivers, businesscardUuid, messageType)
    }

    override fun openTaskForContact(contactUuid: String, contactNumberUuid: String?) {
        activityNavigation.openTaskForContact(contactUuid, contactNumberUuid)
    }

    override fun dialPhoneNumber(phoneNumber: String) {
        activityNavigation.call(phoneNumber)
    }

    /**
     * Builds the email intent with the activity as context, passing the nullable error message and
     * the bcc list through unchanged. It then hands the intent to IntentLauncher rather than
     * starting it here.
     */
    override fun sendEmail(errorMessage: String?, bccEmails: List<String>) {
        val emailIntent =
            IntentHelper.createEmailIntent(
                activity,
                errorMessage,
                bccEmails
            )

        IntentLauncher.launch(activity, emailIntent)
    }

    /**
     * Opens the router's create-note screen rather than a details screen, with the contact uuid
     * supplied as the note's relationId.
     */
    override fun openContactInfo(contactUuid: String) {
        activityNavigation.openCreateNote(NoteArgs(relationId = contactUuid))
    }

    override fun shareContact(shareContact: ShareContact, text: String) {
        sendBusinessCardNavigation.shareContact(shareContact, text)
    }

    /**
     * Starts the business-card editing screen from the host activity with plain startActivity, so
     * no result comes back to this navigator.
     */
    override fun openEditBusinessCard() {
        activity.startActivity(EditBusinessCardActivity.newIntent(activity))
    }
}
