/*
 * Routes a batch send to one of two delegates by message type and keeps both delegates wired to
 * the same view and permission objects. Each setter pushes one value into both delegates at once,
 * and reset calls the dispose methods of both.
 */
package app.di.billing

import app.businesscard4.BusinessCardSharePresenter
import app.businesscard4.SmsShareContract
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionsHelper
import app.sms.SmsType
import app.rendatec.MessageReceiver

class SendMessageController(
    val sendSmsDelegate: SendSmsPresenter,
    val sendBusinessCardDelegate: BusinessCardSharePresenter
) {

    private var smsCallback: SmsShareContract? = null
    private var businessCardCallback: PermissionsHelper? = null

    fun reset() {
        sendBusinessCardDelegate.dispose()
        sendSmsDelegate.clearDisposables()
    }

    /**
     * Plain SMS and business-card SMS each go to their own delegate; any other type is ignored
     * without error.
     */
    fun sendMessage(receivers: List<MessageReceiver>, message: String, type: SmsType) {
        when(type) {
            SmsType.SMS -> sendSmsDelegate.sendToReceivers(receivers, message)
            SmsType.BUSINESS_CARD_SMS -> sendBusinessCardDelegate.sendBusinessCardToReceivers(receivers, message)
            else -> {}
        }
    }

    fun setSmsCallback(value: SmsShareContract?) {
        sendBusinessCardDelegate.businessCardView = value
        sendSmsDelegate.view = value
        smsCallback = value
    }

    fun setBusinessCardCallback(value: PermissionsHelper?) {
        sendBusinessCardDelegate.activity = value
        sendSmsDelegate.permissionChecker = value
        businessCardCallback = value
    }
}
