/*
 * Converts website Contact records into device contact models of two kinds. mapContacts builds the
 * list form, keyed by phone numbers formatted with PhoneFormatter, and drops contacts that have no
 * usable number or that throw while being mapped. mapContact builds the full form: it translates
 * phone, address and event labels into device enums and parses event date strings. Both methods
 * treat a null collection as empty.
 */
package app.contacts

import app.util2.PhoneFormatter
import app.website.Contact
import app.website.ContactDate
import app.website.Phone
import contacts.ContactLabelLookup
import contacts.PhoneLabelLookup
import contacts2.Address
import contacts2.DefaultContactHolder
import contacts2.Event
import contacts2.FullDeviceContact
import contacts2.DevicePhoneType
import contacts2.SimpleDeviceContact
import contacttype.AddressType
import contacttype.EventType

public class DeviceContactMapper(private val phoneNumberHelper: PhoneFormatter) {
    public companion object {
    }

    // Dates are "month-day" (no year) or "year-month-day"; the month is stored zero-based.
    private fun parseEventDate(eventType: EventType, date: String?): Event? {
        // A part that is not a number makes toInt throw, and the catch turns that into null, the
        // same result as a null date or one with fewer than two parts.
        return try {
            if (date == null) return null
            // Empty parts are dropped, so "--05-12" splits to ["05", "12"] and takes the two-part
            // branch.
            val split = date.split("-").filter { it.isNotEmpty() }
            if (split.size >= 2) {
                if (split.size == 2) {
                    // With no year, 0 is stored: "--05-12" becomes year 0, month 4, day 12.
                    Event(eventType, 0, split[0].trim().toInt() - 1, split[1].trim().toInt())
                } else {
                    // "1990-05-12" becomes year 1990, month 4, day 12. Parts after the third are
                    // ignored.
                    Event(eventType, split[0].trim().toInt(), split[1].trim().toInt() - 1, split[2].trim().toInt())
                }
            } else null
        } catch (e: Exception) { null }
    }

    private fun getPhone(phone: Phone): contacts2.Phone {
        val number = phone.getNumber()
        // Any label not listed here falls to UNKNOWN.
        val type = when (phone.getType()) {
            PhoneLabelLookup.PhoneLabelType.UNKNOWN -> DevicePhoneType.UNKNOWN
            PhoneLabelLookup.PhoneLabelType.HOME -> DevicePhoneType.HOME
            PhoneLabelLookup.PhoneLabelType.MOBILE -> DevicePhoneType.MOBILE
            PhoneLabelLookup.PhoneLabelType.WORK -> DevicePhoneType.WORK
            PhoneLabelLookup.PhoneLabelType.WORK_FAX -> DevicePhoneType.WORK_FAX
            PhoneLabelLookup.PhoneLabelType.HOME_FAX -> DevicePhoneType.HOME_FAX
            PhoneLabelLookup.PhoneLabelType.PAGER -> DevicePhoneType.PAGER
            PhoneLabelLookup.PhoneLabelType.OTHER -> DevicePhoneType.OTHER
            PhoneLabelLookup.PhoneLabelType.MAIN -> DevicePhoneType.MAIN
            PhoneLabelLookup.PhoneLabelType.OTHER_FAX -> DevicePhoneType.OTHER_FAX
            else -> DevicePhoneType.UNKNOWN
        }
        return contacts2.Phone(number, type)
    }

    private fun mapPhoneNumbers(contact: Contact): Map<String, String> {
        // Blank numbers are removed before formatting. A contact with no phone list gives an empty
        // map.
        val phones = contact.getPhones()?.filterNot { it.getNumber().isBlank() }
        return phones?.map { phone ->
            try {
                // The key is the display form and the value is the raw number. When two numbers
                // format the same, toMap keeps the later one.
                phoneNumberHelper.formatForDisplay(phone.getNumber()) to phone.getNumber()
            } catch (e: Exception) {
                // A number that fails to format is paired with an empty key, and that pair is then
                // dropped by the blank-key filter.
                AppLogger.logWarning("DeviceContactMapper", message = "invalid phone: ")
                "" to phone.getNumber()
            }
        }?.filterNot { it.first.isBlank() }?.toMap() ?: emptyMap()
    }

    public fun mapContacts(contacts: List<Contact>): List<SimpleDeviceContact> {
        return contacts.map { contact ->
            try {
                val phones = mapPhoneNumbers(contact)
                // The raw numbers and the formatted numbers are passed as two lists in the same
                // map order, so index i of one matches index i of the other.
                if (phones.isNotEmpty()) {
                    SimpleDeviceContact(
                        phones.values.toList(),
                        phones.keys.toList(),
                        contact.getDisplayName() ?: "",
                        contact.getAvatar() ?: "",
                        contact.getLookupKey() ?: "",
                        contact.getEmails()?.map { it.getValue() },
                        contact.getWebsites()?.map { it.address }?.filterNot { it.isBlank() },
                        contact.getAddresses()?.map { it.getFormatted() }?.filterNotNull()?.filterNot { it.isBlank() },
                        contact.getCompany(),
                        contact.getJobTitle(),
                    )
                } else {
                    AppLogger.logInfo("CONTACTS", "Contact without phone: $contact")
                    // The shared default contact marks entries to skip; the filter at the end
                    // removes them.
                    DefaultContactHolder.defaultContact
                }
            } catch (e: Exception) {
                // Any exception for one contact drops only that contact, not the whole chunk.
                AppLogger.logInfo("CONTACTS", "mapContacts: error: ", e)
                DefaultContactHolder.defaultContact
            }
        }.filter { it != DefaultContactHolder.defaultContact }
    }

    /**
     * Phones are deduplicated by their formatted form, and the first one with each form is kept.
     * Here formatForDisplay runs without a catch, so an exception from it reaches the caller.
     */
    public fun mapContact(deviceContact: Contact): FullDeviceContact {
        return FullDeviceContact(
            deviceContact.getPhones()?.asSequence()
                ?.filterNot { it.getNumber().isBlank() }
                ?.map(::getPhone)
                ?.filter { it.phone.isNotBlank() }
                ?.filter { phoneNumberHelper.formatForDisplay(it.phone).isNotBlank() }
                ?.distinctBy { phoneNumberHelper.formatForDisplay(it.phone) }
                ?.toList() ?: emptyList(),
            deviceContact.getEmails()?.map { it.getValue() ?: "" } ?: emptyList(),
            deviceContact.getWebsites()?.map { it.address } ?: emptyList(),
            deviceContact.getAddresses()?.map {
                Address(
                    when (it.getType() ?: ContactLabelLookup.ContactLabelType.HOME) {
                        ContactLabelLookup.ContactLabelType.HOME -> AddressType.HOME
                        ContactLabelLookup.ContactLabelType.WORK -> AddressType.WORK
                        ContactLabelLookup.ContactLabelType.OTHER -> AddressType.OTHER
                    },
                    it.getStreet(),
                    it.getCity(),
                    it.getState(),
                    it.getCountry()
                )
            } ?: emptyList(),
            deviceContact.getDisplayName() ?: "",
            deviceContact.getEvents()?.map {
                // Events whose dates cannot be parsed give null and are removed by filterNotNull.
                parseEventDate(
                    when (it.getType()) {
                        ContactDate.Type.BIRTHDAY -> EventType.Birthday
                        ContactDate.Type.ANNIVERSARY -> EventType.Anniversary
                        ContactDate.Type.OTHER -> EventType.OtherEvent
                        // A custom event also carries the raw date string.
                        ContactDate.Type.CUSTOM -> EventType.CustomEvent(it.getDate())
                    },
                    it.getDate()
                )
            }?.filterNotNull() ?: emptyList(),
        )
    }
}
