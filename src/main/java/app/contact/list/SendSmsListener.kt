/*
 * Callback that receives the phone entry whose message action was tapped.
 */
package app.contact.list

import contact2.ContactExtendedData.Phone

interface SendSmsListener {
    fun onSendSms(phone: Phone)
}
