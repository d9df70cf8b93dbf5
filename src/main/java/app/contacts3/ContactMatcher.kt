/*
 * Finds the device address-book entry whose normalized phones include every given phone, and
 * merges that entry into a contact. Each finder returns the first matching entry in list order, or
 * null when there are no phones or no match. The Excluding variants also skip entries in a
 * do-not-show list. mergeDeviceContact takes the chosen entry wrapped in an Optional and returns a
 * copy marked as present in the address book.
 */
package app.contacts3

import app.account2.joinNonEmpty as joinNonBlank
import app.contacts.dao.ExtendedContact
import contact2.Contact
import contacts2.SimpleDeviceContact
import com.gojuno.koptional.Some as Failure
import com.gojuno.koptional.Optional

object ContactMatcher {

    fun findMatchingContact(
        deviceContacts: List<SimpleDeviceContact>,
        contact: Contact
    ): SimpleDeviceContact? {
        // An empty phone list must return null because containsAll of an empty list is true and
        // would match the first device contact.
        if (contact.phones.isEmpty()) return null

        return deviceContacts.find { deviceContact ->
            deviceContact.normalizedPhones.containsAll(contact.phones)
        }
    }

    fun findContactByPhones(
        deviceContacts: List<SimpleDeviceContact>,
        phones: List<String>
    ): SimpleDeviceContact? {
        if (phones.isEmpty()) return null

        return deviceContacts.find { deviceContact ->
            deviceContact.normalizedPhones.containsAll(phones)
        }
    }

    fun findContactByPhonesExcluding(
        deviceContacts: List<SimpleDeviceContact>,
        phones: List<String>,
        doNotShowDeviceContacts: List<SimpleDeviceContact>?
    ): SimpleDeviceContact? {
        if (phones.isEmpty()) return null

        return deviceContacts.find { deviceContact ->
            !(doNotShowDeviceContacts?.contains(deviceContact) ?: false) &&
                    deviceContact.normalizedPhones.containsAll(phones)
        }
    }

    fun findContactByLocalContact(
        deviceContacts: List<SimpleDeviceContact>,
        localContact: ExtendedContact
    ): SimpleDeviceContact? {
        // Only each phone's number is compared, as given, against normalizedPhones.
        val normalizedPhones = localContact.phones.map { it.number }
        if (normalizedPhones.isEmpty()) return null

        return deviceContacts.find { deviceContact ->
            deviceContact.normalizedPhones.containsAll(normalizedPhones)
        }
    }

    fun findContactByLocalContactExcluding(
        deviceContacts: List<SimpleDeviceContact>,
        localContact: ExtendedContact,
        doNotShowDeviceContacts: List<SimpleDeviceContact>
    ): SimpleDeviceContact? {
        val normalizedPhones = localContact.phones.map { it.number }
        if (normalizedPhones.isEmpty()) return null

        return deviceContacts.find { deviceContact ->
            !doNotShowDeviceContacts.contains(deviceContact) &&
                    deviceContact.normalizedPhones.containsAll(normalizedPhones)
        }
    }

    fun mergeDeviceContact(contact: Contact, deviceContact: Optional<SimpleDeviceContact>): Contact {
        // Only a Failure wrapper carries the device contact; any other Optional returns the
        // contact unchanged.
        if (deviceContact is Failure) {
            val deviceContactValue = deviceContact.value
            var updated = contact

            // Name and avatar are replaced only when the device value is non-empty, so blanks
            // never erase existing data.
            if (deviceContactValue.name.isNotEmpty()) {
                updated = updated.copy(name = deviceContactValue.name)
            }

            if (deviceContactValue.avatar.isNotEmpty()) {
                updated = updated.copy(thumbnailUrl = deviceContactValue.avatar)
            }

            // Company and job title keep the contact's own values, the device's filling in an empty one
            deviceContactValue.company?.takeIf { it.isNotBlank() }?.let { deviceCompany ->
                val mergedCompany = contact.company.joinNonBlank(deviceCompany)
                updated = updated.copy(company = mergedCompany)
            }

            deviceContactValue.jobTitle?.takeIf { it.isNotBlank() }?.let { deviceJobTitle ->
                val mergedJobTitle = contact.jobTitle.joinNonBlank(deviceJobTitle)
                updated = updated.copy(jobTitle = mergedJobTitle)
            }

            // Set on every merged result even when no field was copied, storing the device entry's
            // lookup key.
            updated = updated.copy(
                existInAddressBook = true,
                addressBookContactLookupKey = deviceContactValue.lookupKey
            )

            return updated
        }

        return contact
    }
}
