/*
 * Contract for sending a business card message to a contact as a Completable.
 */
package app.callerid

import app.businesscard2.BusinessCardMessage
import contact2.Contact
import io.reactivex.Completable

interface BusinessCardSender {
    fun sendBusinessCard(
        businessCardMessage: BusinessCardMessage,
        contact: Contact
    ): Completable
}
