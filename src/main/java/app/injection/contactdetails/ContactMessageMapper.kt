package app.injection.contactdetails

import app.businesscard2.BusinessCardMessage
import contact.ContactMessage
import org.threeten.bp.Instant

class ContactMessageMapper {

    /**
     * Throws when the message uuid is null, since every item needs an id. receivedAt holds seconds.
     */
    fun toListItem(message: BusinessCardMessage): ContactMessage {
        return ContactMessage(
            id = message.uuid!!,
            message = message.message,
            receivedAt = Instant.ofEpochSecond(message.receivedAt)
        )
    }

}
