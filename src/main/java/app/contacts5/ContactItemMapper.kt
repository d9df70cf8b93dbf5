/*
 * Turns server contacts into ContactItem rows, adding the device contact each one matches. On an
 * empty cache it runs ContactMatcher directly and stores all results in one batch; otherwise each
 * match goes through ContactCache, which searches and stores on a miss. toContactItem then copies
 * the fields, with fallbacks for a missing phone, uuid or device match.
 */
package app.contacts5

import app.account2.elapsedSince
import app.account2.now
import app.contacts3.ContactMatcher
import app.logging.AppLog.DebugLogger
import app.tags.TagType
import app.tags.toTagItem
import contact2.Contact
import contact2.isLocalOnlyContact
import contacts2.SimpleDeviceContact
import java.util.UUID

class ContactItemMapper(val cache: ContactCache) {

    fun toContactItems(
        localContacts: List<Contact>,
        deviceContacts: List<SimpleDeviceContact>,
        cacheWasEmpty: Boolean
    ): List<ContactItem> {

        val startTime = now()

        // With 1200 contacts and an empty cache, the map is sized for 1200 and gets one entry per
        // contact, holding null when nothing matched.
        val contactsToCache = if (cacheWasEmpty) HashMap<Contact, SimpleDeviceContact?>(localContacts.size) else HashMap()

        val finalList = localContacts.map { contact ->
            val deviceContact =
                if (cacheWasEmpty) ContactMatcher.findMatchingContact(deviceContacts, contact)
                    .apply { contactsToCache[contact] = this } else cache.getDeviceContact(
                deviceContacts,
                contact
            )
            toContactItem(contact, deviceContact)
        }

        // Null matches are stored too, so the map is empty only when localContacts was empty.
        if (cacheWasEmpty && contactsToCache.isNotEmpty()) {
            DebugLogger.logDebug("CONTACTS", "cache: Set: ${contactsToCache.size}")
            cache.putAllToCache(contactsToCache)
        }
        val timeTaken2 = elapsedSince(startTime)
        DebugLogger.logDebug("CONTACTS", "convertToContactItems : END: ${finalList.size}:: time = $timeTaken2")
        return finalList
    }


    fun toContactItem(contact: Contact, deviceContact: SimpleDeviceContact?): ContactItem {
        val firstPhoneNumber = contact.phones.firstOrNull()

        // A contact with an empty uuid gets a new random one here, so every item has an id.
        val contactUUID =
            if (contact.uuid.isEmpty()) UUID.randomUUID().toString() else contact.uuid

        // isAddressBookOnlyContact tests the original uuid, so it is true exactly when a random
        // uuid was made above. isContactFromServer needs all three conditions: not in the address
        // book, no device match, and isLocalOnlyContact.
        return ContactItem(
            contactUUID,
            contact.workspaceId,
            contact.anchorContactId,
            firstPhoneNumber ?: "",
            contact.phones,
            firstPhoneNumber ?: "",
            contact.name,
            deviceContact?.name ?: "",
            contact.suggestName,
            contact.thumbnailUrl,
            deviceContact?.avatar ?: "",
            contact.isBigSpammer,
            contact.tags.map { it.toTagItem(TagType.SpaceType) },
            contact.uuid == "",
            isContactFromServer = !contact.existInAddressBook && deviceContact == null && isLocalOnlyContact(contact),
            isDoNotShowContact = contact.attrNotShow,
            addressBookLookupKey = deviceContact?.lookupKey,
            emails = contact.emails
        )
    }
}
