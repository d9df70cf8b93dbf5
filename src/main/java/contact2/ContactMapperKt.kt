/*
 * Builds new Contact records from address-book entries, resolves a contact's emails from extended
 * data, and gathers phone lists for matching. SimpleDeviceContact.toContact goes through
 * createContact, which copies the entry's name, job title, company, lookup key and phones and sets
 * the other listed fields to empty or default values. It then optionally adds emails, addresses
 * and websites. Two predicates report whether a contact holds displayable data and whether it
 * lives only in the app.
 */
package contact2

import app.util2.currentTimeMillis
import app.contact.details.ContactLink
import app.contacts.dao.ContactRepository
import app.sync4.SyncStatus
import app.account2.randomUuid
import contacts2.SimpleDeviceContact

// Uses the given extended data, otherwise parses the one stored on the contact.
fun Contact.getEmailAddresses(repo: ContactRepository, data: ContactExtendedData?): List<String> {
    // The passed data wins. The stored string is parsed only when the passed data is null, and a
    // blank stored string ends in an empty list.
    val contactExtendedData: ContactExtendedData? = data
            ?: repo.parseContactExtendedData(this.extendedData)
    return contactExtendedData?.emails?.map { it.address } ?: emptyList()
}

fun ContactRepository.parseContactExtendedData(data: String?): ContactExtendedData? {
    // Null, empty or whitespace-only text yields null without calling parseContactData.
    return if (!data.isNullOrBlank()) {
        parseContactData(data)
    } else {
        null
    }
}

internal fun Contact.toContactLink() = ContactLink(uuid, workspaceId)

/**
 * Flattens every entry's normalized phones and drops duplicates, keeping the first occurrence of
 * each.
 */
internal fun getDevicePhones(contactsList: List<SimpleDeviceContact>): List<String> =
        contactsList.map { it.normalizedPhones }.flatten().distinct()

/**
 * Company is not checked, so a contact with only a company returns false. Any spam report count
 * above zero is enough even when every text field is blank.
 */
internal fun Contact.hasData(): Boolean {
    return !name.isBlank() || !suggestName.isBlank() ||
            !jobTitle.isBlank() ||
            !suggestJobTitle.isBlank() ||
            !thumbnailUrl.isBlank() ||
            spamReportCount > 0
}

internal fun getLocalPhoneNumbers(localContacts: List<Contact>): List<String> =
        localContacts.map { it.phones }.flatten().distinct()

private fun createContact(simpleContact: SimpleDeviceContact, createUuid: Boolean, workspaceId: String?, anchorId: String?, isDeviceContact: Boolean):
        Contact {
    // The same timestamp goes to createdAt, updatedAt and both time arguments of
    // SyncStatus.create.
    val currentTime = currentTimeMillis()
    // With createUuid false the contact gets an empty uuid.
    val uuid = if (createUuid) randomUuid() else ""
    val contact = Contact(
            uuid = uuid,
            name = simpleContact.name,
            suggestName = "",
            jobTitle = simpleContact.jobTitle ?: "",
            suggestJobTitle = "",
            company = simpleContact.company ?: "",
            suggestCompany = "",
            isBigSpammer = false,
            isPersonal = false,
            spamReportCount = 0,
            attrSpammer = false,
            attrNotShow = false,
            isArchived = false,
            hasMeetings = false,
            extendedData = "",
            thumbnailUrl = "",
            geospace = Geospace(null, null),
            existInAddressBook = isDeviceContact,
            addressBookContactLookupKey = simpleContact.lookupKey,
            phones = simpleContact.normalizedPhones,
            tags = emptyList(),
            notes = emptyList(),
            workspaceId = workspaceId,
            anchorContactId = anchorId,
            createdAt = currentTime,
            updatedAt = currentTime,
            serverId = null,
            syncStatus = SyncStatus.create(currentTime, currentTime, 1))
    return contact
}

fun SimpleDeviceContact.toContact(createUuid: Boolean = true, workspaceId: String? = null,
                                  anchorContactId: String? = null, withExtendedData: Boolean = false, isDeviceContact: Boolean = false): Contact {
    // Extended fields are added by copy afterwards, so createContact stays the single place that
    // sets the base fields.
    var contact = createContact(this, createUuid, workspaceId, anchorContactId, isDeviceContact)
    if (withExtendedData) {
        // Null lists from the entry become empty lists. Without withExtendedData, emails,
        // addresses and urls keep whatever values Contact gives them by default.
        contact = contact.copy(emails = emails ?: emptyList(), addresses = addresses ?: emptyList(), urls = websites ?: emptyList())
    }
    return contact
}

/** A contact linked to an address book entry by its lookup key. */
fun Contact.hasDeviceLink(): Boolean = !addressBookContactLookupKey.isNullOrBlank()

/** A contact that only the app keeps: neither in the address book nor linked to an entry of it. */
fun isLocalOnlyContact(contact: Contact): Boolean = !contact.existInAddressBook && !contact.hasDeviceLink()
