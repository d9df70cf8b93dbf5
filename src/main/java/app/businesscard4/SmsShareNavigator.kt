/*
 * Implements the share contract for an activity: the three SMS dialog calls go unchanged to
 * ActivitySmsDialogs, a single contact is shared through an intent from createShareIntent, and the
 * editor opens as EditBusinessCardActivity. shareContacts is not overridden, so the list form
 * keeps the contract's empty body.
 */
package app.businesscard4

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import androidx.appcompat.app.AppCompatActivity
import app.di.billing.ActivitySmsDialogs
import app.intents.IntentLauncher
import app.rendatec.MessageReceiver
import app.sms.SmsType
import share.ShareContact
import share.createShareIntent

class SmsShareNavigator(
    private val activity: AppCompatActivity,
    private val sendSmsNavigation: ActivitySmsDialogs,
) : SmsShareContract {

    override fun showSmsUnavailableDialog() {
        sendSmsNavigation.showSmsUnavailableDialog()
    }

    override fun showSendSmsDialog(receiver: MessageReceiver, message: String?, messageType: SmsType) {
        sendSmsNavigation.showSendSmsDialog(receiver, message, messageType)
    }

    override fun showSendSmsDialog(receivers: List<MessageReceiver>, message: String?, messageType: SmsType) {
        sendSmsNavigation.showSendSmsDialog(receivers, message, messageType)
    }

    override fun shareContact(shareContact: ShareContact, text: String) {
        // When createShareIntent returns null, nothing is launched and no error is shown.
        val intent = createShareIntent(activity, shareContact, text) ?: return
        IntentLauncher.launch(activity, intent)
    }

    override fun openEditBusinessCard() {
        activity.startActivity(
            EditBusinessCardActivity.createIntent(activity),
        )
    }

}
