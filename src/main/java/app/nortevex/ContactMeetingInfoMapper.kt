/*
 * Builds ContactMeetingInfo either from a contact or from a call record, and turns blank thumbnail
 * URLs into null.
 */
package app.nortevex

import app.lanvorix.CallFullInfo
import app.contacts3.ContactDisplayFormatter
import app.util.nullIfBlank
import contact2.Contact

/**
 * An explicit phone argument wins over the contact's first phone, which falls back to an empty
 * string; a blank job title becomes null.
 */
fun Contact.toContactMeetingInfo(displayUtils: ContactDisplayFormatter, phone: String? = null) =
    ContactMeetingInfo(
        contactUuid = uuid,
        contactName = displayUtils.getPrimaryPhone(this),
        email = emails.firstOrNull(),
        phone = phone ?: phones.firstOrNull().orEmpty(),
        jobTitle = fullJobTitle.nullIfBlank(),
        photoUri = thumbnailUrl.nullIfBlank()
    )

/**
 * Takes the phone from the call and passes the job title through without blank filtering.
 */
fun CallFullInfo.toContactMeetingInfoFromRecord() = ContactMeetingInfo(
    contactUuid = contact.uuid,
    contactName = getNameWithPhone(),
    email = contact.emails.firstOrNull(),
    phone = call.phoneNumber,
    jobTitle = contact.fullJobTitle,
    photoUri = contact.thumbnailUrl.nullIfBlank()
)
