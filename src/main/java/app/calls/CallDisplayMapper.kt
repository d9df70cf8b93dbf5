/*
 * Maps a stored Contact to a ContactInfo call entry, and that entry to a ContactInfoItem for
 * display. The phone chosen is the first phone in the contact's parsed extended data, or else the
 * contact's own first phone. It is kept unformatted as normalizedPhone, passed to the display-name
 * lookup, and formatted by PhoneFormatter for the phone field.
 */
package app.calls

import app.account2.withFallback
import app.contact.ContactInfo
import app.contacts.dao.ContactRepository
import app.contacts3.ContactDisplayFormatter
import app.util2.PhoneFormatter
import contact.info.ContactInfoItem
import contact2.Contact
import contact2.parseContactExtendedData

class CallDisplayMapper(
    private val phoneNumberHelper: PhoneFormatter,
    private val contactDisplayUtils: ContactDisplayFormatter,
    private val localContactRepository: ContactRepository,
) {

    fun mapContactToCall(contact: Contact): ContactInfo {
        val phones = localContactRepository.parseContactExtendedData(contact.extendedData)?.phones
        // Null extended data, an empty phone list or a first entry with a null phone all give the
        // empty string here.
        val phone = phones?.run { firstOrNull()?.phone } ?: ""
        // Empty when the contact has no phones, so both sources can be empty at once.
        val rawPhone = contact.phones.firstOrNull().orEmpty()
        // Falls back to the contact's own phone when no extended-data phone is known.
        val formattedPhone = phone.withFallback(rawPhone)
        // isContactFromServer holds only when the contact is absent from the address book and is
        // also marked deleted: existInAddressBook false with isDeleted true gives true, and every
        // other pair gives false.
        return ContactInfo(
            contactUuid = contact.uuid,
            workspaceId = contact.workspaceId,
            callerIcon = contactDisplayUtils.getAvatar(contact),
            name = contactDisplayUtils.getDisplayNameWithPhone(contact, formattedPhone),
            company = contact.company,
            position = contact.jobTitle,
            phone = phoneNumberHelper.formatNumber(formattedPhone),
            normalizedPhone = formattedPhone,
            spamCount = contact.spamReportCount,
            isBigSppammer = contact.isBigSpammer,
            isContactFromServer = contact.existInAddressBook.not() && contact.isDeleted,
            addressBookContactLookupKey = contact.addressBookContactLookupKey,
        )
    }

    /**
     * formattedPhone is blanked when the name equals the formatted phone, so the number is not shown
     * twice. isFirstCall is true only for exactly one call, so a count of 0 gives false.
     */
    fun mapCallToViewModel(contact: ContactInfo, callsCount: Int): ContactInfoItem {
        return ContactInfoItem(
            contactUuid = contact.contactUuid,
            name = contact.name,
            callerIcon = contact.callerIcon,
            jobTitle = contact.position,
            company = contact.company,
            formattedPhone = if (contact.name != contact.phone) contact.phone else "",
            normalizedPhone = contact.normalizedPhone,
            workspaceId = contact.workspaceId,
            spamCount = contact.spamCount,
            isBigSppammer = contact.isBigSppammer,
            isContactFromServer = contact.isContactFromServer,
            isFirstCall = callsCount == 1,
        )
    }
}
