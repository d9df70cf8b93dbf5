/*
 * Opens SMS dialogs on behalf of a Fragment by forwarding each SmsDialogs call to a static helper
 * with the same fragment. The helpers host the dialog or snackbar there. The receiver, text and
 * SmsType arguments pass through unchanged.
 */
package app.di.billing

import androidx.fragment.app.Fragment
import app.account2.SettingsSnackbar
import app.sms.SendSmsInputDialogFragment
import app.sms.SmsType
import app.rendatec.MessageReceiver

class FragmentSmsNavigator(private val fragment: Fragment) : SmsDialogs {
    override fun showSendSmsDialog(
        receiver: MessageReceiver,
        text: String?,
        messageType: SmsType
    ) {
        SendSmsInputDialogFragment.showInFragment(fragment, receiver, text, messageType)
    }

    override fun showSendSmsDialog(receivers: List<MessageReceiver>, message: String?, messageType: SmsType) {
        SendSmsInputDialogFragment.showForReceiversInFragment(fragment, receivers, message, messageType)
    }

    /**
     * The unavailable case shows SettingsSnackbar in the fragment, not a dialog.
     */
    override fun showSmsUnavailableDialog() {
        SettingsSnackbar.showForFragment(fragment)
    }
}
