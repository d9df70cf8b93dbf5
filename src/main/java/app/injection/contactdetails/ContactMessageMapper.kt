package app.injection.contactdetails

import app.businesscard2.BusinessCardMessage
import contact.ContactMessage
import du.d_2

class ContactMessageMapper {

    /**
     * Throws when the message uuid is null, since every item needs an id.
     */
    fun toListItem(message: BusinessCardMessage): ContactMessage {
        return ContactMessage(
            messageId = message.uuid!!,
            messageBody = message.message,
            receivedAt = d_2.v(message.receivedAt)
        )
    }

}
