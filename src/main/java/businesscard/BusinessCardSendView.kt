/*
 * Adds send, close, SMS, dial and confirmation-dialog operations to the SMS share contract.
 */
package businesscard

import app.businesscard4.SmsShareContract

interface BusinessCardSendView : SmsShareContract {
    fun requestSend()
    fun close()
    fun sendSms(phoneNumber: String, body: String)
    fun dial(phoneNumber: String)
    fun showConfirmDialog(confirmed: (Boolean) -> Unit)
}
