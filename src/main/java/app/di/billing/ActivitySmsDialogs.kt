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

    // Always opened as a business card message, whatever type is requested
    override fun showSendSmsDialog(receiver: MessageReceiver, body: String?, messageType: SmsType) {
        SendSmsInputDialogFragment.showInActivity(activity, receiver, body, SmsType.BUSINESS_CARD_SMS)
    }

    /**
     * As with a single receiver, the body passes through but the type is fixed to
     * BUSINESS_CARD_SMS.
     */
    override fun showSendSmsDialog(receivers: List<MessageReceiver>, body: String?, messageType: SmsType) {
        SendSmsInputDialogFragment.showForReceiversInActivity(activity, receivers, body, SmsType.BUSINESS_CARD_SMS)
    }
}
