/*
 * Runs business card share actions on a host activity. SMS and calls go through the contact action
 * router, and SMS dialogs go through the share navigator. Sharing builds an intent with Gson and
 * launches it. A send request asks the navigator for the SMS-unavailable dialog. The presenter's
 * own version of that dialog is a snackbar pointing to app settings.
 */
package businesscard

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.account2.SettingsSnackbar
import app.businesscard4.SmsShareNavigator
import app.contact.details.DeleteContactDialog
import app.dialer.ContactActionRouter
import app.intents.IntentLauncher
import app.rendatec.MessageReceiver
import app.sms.SmsType
import com.google.gson.Gson
import share.ShareContact
import share.createShareIntent as createShareIntentWithGson

open class BusinessCardSharePresenter(
    private val activity: AppCompatActivity,
    private val activityNavigation: ContactActionRouter,
    private val sendBusinessCardNavigation: SmsShareNavigator,
    private val gson: Gson
) : BusinessCardSendView {
    override fun requestSend() {
        // This calls the navigator, not this class's snackbar version below.
        sendBusinessCardNavigation.showSmsUnavailableDialog()
    }

    override fun close() {
        activity.finish()
    }

    override fun sendSms(phoneNumber: String, body: String) {
        activityNavigation.sendSms(phoneNumber, body)
    }

    override fun showSmsUnavailableDialog() {
        val settingsSnackbar = SettingsSnackbar
        // The snackbar anchors to the view with id contentView, so the activity layout must
        // contain it.
        val view = activity.findViewById<View>(R.id.contentView)

        // The action button opens this app's settings screen; the dismiss callback does nothing.
        settingsSnackbar.showSnackbar(
            view, R.string.assistant_sms_permission_needed_snackbar_message, true,
            SettingsSnackbar.DisplayOptions.DisplayOptionsBuilder().build(),
            { settingsSnackbar.openAppSettings(activity) },
            NoOpAction
        )
    }

    override fun showConfirmDialog(confirmed: (Boolean) -> Unit) {
        // The callback receives the user's yes or no answer from DeleteContactDialog's
        // confirmation.
        DeleteContactDialog.showConfirmation(activity, confirmed)
    }

    override fun openEditBusinessCard() {
        // EditBusinessCardActivity.start builds the intent from this activity, which then opens
        // the edit screen.
        activity.startActivity(EditBusinessCardActivity.start(activity))
    }

    override fun showSendSmsDialog(
        receivers: List<MessageReceiver>,
        text: String?,
        messageType: SmsType
    ) {
        sendBusinessCardNavigation.showSendSmsDialog(receivers, text, messageType)
    }

    override fun showSendSmsDialog(
        receiver: MessageReceiver,
        text: String?,
        messageType: SmsType
    ) {
        sendBusinessCardNavigation.showSendSmsDialog(receiver, text, messageType)
    }

    override fun dial(phoneNumber: String) {
        activityNavigation.call(phoneNumber)
    }

    override fun shareContact(shareContact: ShareContact, text: String) {
        // When no share intent can be built, the share is dropped without any message.
        val intent =
            createShareIntentWithGson(
                activity,
                shareContact,
                text,
                gson
            ) ?: return
        IntentLauncher.launch(activity, intent)
    }

    // Dismiss callback of the snackbar; nothing to do.
    private object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }
}
