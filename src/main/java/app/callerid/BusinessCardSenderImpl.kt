/*
 * Implements BusinessCardSender by posting the business-card notification on the main thread; no
 * message leaves the device here. defer postpones the work until subscription, and the Completable
 * completes at once, whether or not the notification has been shown yet.
 */
package app.callerid

import android.content.Context
import app.account2.postToMainThread
import app.businesscard2.BusinessCardMessage
import app.util2.PhoneFormatter
import contact2.Contact
import io.reactivex.Completable

class BusinessCardSenderImpl(
    val context: Context,
    private val phoneNumberHelper: PhoneFormatter,
    val businessCardNotification: BusinessCardNotification
) : BusinessCardSender {

    override fun sendBusinessCard(
        businessCardMessage: BusinessCardMessage,
        contact: Contact
    ): Completable = Completable.defer {
        sendCardMessage(businessCardMessage, contact)
    }

    private fun sendCardMessage(businessCardMessage: BusinessCardMessage, contact: Contact): Completable {
        postToMainThread {
            businessCardNotification.showNotification(context, phoneNumberHelper, businessCardMessage, contact)
        }
        return Completable.complete()
    }
}
