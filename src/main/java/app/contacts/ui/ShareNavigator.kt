/*
 * Carries out ShareActions for a ContactListFragment by forwarding each call to a collaborator.
 * SMS dialogs go to the fragment SMS navigator, contact sharing goes to the business-card share
 * navigator, and contact screens go to the ContactActionRouter. Email and the business card editor
 * are started from the fragment's host activity. That activity comes from requireActivity, which
 * throws when the fragment is not attached, so these calls must happen while it is attached.
 */
package app.contacts.ui

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import app.dialer.ContactActionRouter
import app.di.billing.FragmentSmsNavigator
import app.intents.IntentHelper
import app.intents.IntentLauncher
import app.sms.SmsType
import app.rendatec.MessageReceiver
import share.ShareContact

class ShareNavigator(
    private val fragment: ContactListFragment,
    private val activityNavigation: ContactActionRouter,
    private val sendSmsNavigation: FragmentSmsNavigator,
    private val sendBusinessCardNavigation: app.businesscard4.ShareNavigator,
) : ShareActions {

    private fun requireHostActivity() = fragment.requireActivity()

    override fun showSmsUnavailableDialog() = sendSmsNavigation.showSmsUnavailableDialog()

    override fun showSendSmsDialog(
        receiver: MessageReceiver,
        message: String?,
        messageType: SmsType
    ) = sendSmsNavigation.showSendSmsDialog(receiver, message, messageType)

    /**
     * Delegates to the router's createContact.
     */
    override fun openMessages() = activityNavigation.createContact()

    override fun shareContacts(shareContacts: List<ShareContact>, text: String) =
        sendBusinessCardNavigation.shareContacts(shareContacts, text)

    override fun showSendSmsDialog(
        receivers: List<MessageReceiver>,
        message: String?,
        messageType: SmsType
    ) = sendSmsNavigation.showSendSmsDialog(receivers, message, messageType)

    /**
     * Builds the email intent with the recipient and the BCC list, then hands it to IntentLauncher
     * with the same host activity.
     */
    override fun sendEmail(email: String?, bccEmails: List<String>) {
        val intent = IntentHelper.createEmailIntent(
            requireHostActivity(),
            email,
            bccEmails
        )
        IntentLauncher.launch(requireHostActivity(), intent)
    }

    override fun openCallScreen(
        contactId: String,
        contactWorkspaceId: String?,
        phoneNumber: String
    ) {
        // Opens contact details with an empty callUuid, passing the contact id, phone number and
        // workspace id as given.
        activityNavigation.openContactDetails(
            callUuid = "",
            contactUuid = contactId,
            phone = phoneNumber,
            contactWorkspaceId = contactWorkspaceId
        )
    }

    override fun shareContact(shareContact: ShareContact, text: String) =
        sendBusinessCardNavigation.shareContact(shareContact, text)

    override fun openEditBusinessCard() {
        // The intent is built for, and started from, the same host activity.
        requireHostActivity().startActivity(EditBusinessCardActivity.createIntent(requireHostActivity()))
    }

}
