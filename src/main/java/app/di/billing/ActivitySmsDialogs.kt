package app.di.billing

import androidx.appcompat.app.AppCompatActivity
import app.account2.SettingsSnackbar
import app.sms.SendSmsInputDialogFragment
import app.sms.SmsType
import app.rendatec.MessageReceiver

class ActivitySmsDialogs(private val activity: AppCompatActivity) : SmsDialogs {

    /**
     * Shows a settings snackbar on this activity instead of a dialog.
     */
    override fun showSmsUnavailableDialog() {
        SettingsSnackbar.showForActivity(activity)
    }

    // Opened with the requested message type
    override fun showSendSmsDialog(receiver: MessageReceiver, body: String?, messageType: SmsType) {
        SendSmsInputDialogFragment.showInActivity(activity, receiver, body, messageType)
    }

    /**
     * As with a single receiver, the body and the requested type pass through.
     */
    override fun showSendSmsDialog(receivers: List<MessageReceiver>, body: String?, messageType: SmsType) {
        SendSmsInputDialogFragment.showForReceiversInActivity(activity, receivers, body, messageType)
    }
}
