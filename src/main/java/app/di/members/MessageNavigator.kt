/*
 * Implements SendSmsCallbacks by passing each call straight to FragmentSmsNavigator with its
 * arguments unchanged. This covers the unavailable-SMS dialog and both the single-receiver and
 * receiver-list forms of the send dialog.
 */
package app.di.members

import app.di.billing.FragmentSmsNavigator
import app.dialer.ContactActionRouter
import app.sms.SmsType
import app.rendatec.MessageReceiver
import javax.inject.Inject

/**
 * Navigation callbacks for this screen; message composing is forwarded to [sendSmsNavigation].
 */
class MessageNavigator @Inject constructor(
    private val sendSmsNavigation: FragmentSmsNavigator,
    private val activityNavigation: ContactActionRouter
) : SendSmsCallbacks {

    override fun showSmsUnavailableDialog() {
        sendSmsNavigation.showSmsUnavailableDialog()
    }

    override fun showSendSmsDialog(receiver: MessageReceiver, text: String?, messageType: SmsType) {
        sendSmsNavigation.showSendSmsDialog(receiver, text, messageType)
    }

    /**
     * List overload: all receivers go to a single send dialog, and text may be null.
     */
    override fun showSendSmsDialog(receivers: List<MessageReceiver>, text: String?, messageType: SmsType) {
        sendSmsNavigation.showSendSmsDialog(receivers, text, messageType)
    }

    companion object {
        private const val FIELDS_MANAGEMENT_URL = "https://crm.example/settings/fields-management"
    }
}
