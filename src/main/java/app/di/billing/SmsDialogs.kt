package app.di.billing

import app.rendatec.MessageReceiver
import app.sms.SmsType

interface SmsDialogs {
    fun showSmsUnavailableDialog()
    /**
     * Both overloads default to a plain SMS with no prefilled body.
     */
    fun showSendSmsDialog(receiver: MessageReceiver, body: String? = null, messageType: SmsType = SmsType.SMS)
    fun showSendSmsDialog(receivers: List<MessageReceiver>, body: String? = null, messageType: SmsType = SmsType.SMS)

    // The message type is forwarded; the list overload supplies the default body
    fun showSendSmsDialog(receiver: MessageReceiver, messageType: SmsType = SmsType.SMS) {
        showSendSmsDialog(
            listOf(receiver),
            messageType = messageType
        )
    }
}
