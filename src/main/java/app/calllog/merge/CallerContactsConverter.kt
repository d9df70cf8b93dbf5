/*
 * Flattens a list of CallerContact objects into a single ContactDbData. For each contact, it asks
 * SyncConverter.toContactDTO for the contact row, then builds number, email, address and URL rows
 * keyed by that row's uuid. All five lists are filled in the input's order within one pass and
 * returned together.
 */
package app.calllog.merge

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import ai.sync.calls.common.data.contacts.local.address.ContactAddressDTO
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO
import ai.sync.calls.common.data.contacts.local.url.ContactUrlDTO

class CallerContactsConverter(
    private val syncConverter: SyncConverter,
) {

    fun convert(callerContacts: List<CallerContact>): ContactDbData {
        val contacts = mutableListOf<ContactDTO>()
        val contactNumbers = mutableListOf<ContactNumberDTO>()
        val contactEmails = mutableListOf<ContactEmailDTO>()
        val contactAddresses = mutableListOf<ContactAddressDTO>()
        val contactUrls = mutableListOf<ContactUrlDTO>()

        callerContacts.forEach { callerContact ->
            var contact = syncConverter.toContactDTO(callerContact)

            // toContactDTO always sets anchorContactId to null, so the anchor stored on the local
            // contact is carried over here. Without this copy the link is lost. copy keeps uuid,
            // so the child rows below still match.
            callerContact.localContact?.contact?.let { localContactDto ->
                contact = contact.copy(anchorContactId = localContactDto.anchorContactId)
            }

            // The server's numbers are stored in the one form that the app looks numbers up by.
            val contactNumbersFromDc = callerContact.contact?.phones?.map { phone ->
                phone.normalizedPhone?.let { syncConverter.phoneNumberHelper.normalize(it) } } ?: listOf()
            val numbersFromCaller = callerContact.callers.map { it.phone }
            val numbersFromDevice = callerContact.deviceContact?.normalizedPhones ?: listOf()
            // Server, caller and device numbers are merged in that order, and distinct drops exact
            // string repeats. For example, the same normalized number coming from the server and
            // from the device produces one row. A server phone without normalizedPhone becomes
            // null and is dropped at the filterNotNull below.
            val numbers = (contactNumbersFromDc + numbersFromCaller + numbersFromDevice).distinct()

            val emailAddresses = callerContact.contact?.emails?.map { it.email }?.filterNotNull() ?: listOf()

            val contactUrl = callerContact.contact?.urls?.map { it.url }?.filterNotNull() ?: listOf()

            val contactAddressesForContact = callerContact.contact?.addresses?.map { it.fullAddress }?.filterNotNull() ?: listOf()

            // Every child row uses contact.uuid, the uuid of the final ContactDTO added to
            // contacts.
            contactNumbers.addAll(
                numbers.filterNotNull().map { ContactNumberDTO(contact.uuid, it) }
            )

            contactEmails.addAll(
                emailAddresses.distinct().map { ContactEmailDTO(contact.uuid, it) }
            )

            contactAddresses.addAll(
                contactAddressesForContact.distinct().map { ContactAddressDTO(contact.uuid, it) }
            )

            contactUrls.addAll(
                contactUrl.distinct().map { ContactUrlDTO(contact.uuid, it) }
            )

            // The contact row is appended after its children, so contacts keeps the input order.
            contacts += contact

        }

        return ContactDbData(
            contacts = contacts,
            contactNumbers = contactNumbers,
            contactEmails = contactEmails,
            contactAddresses = contactAddresses,
            contactUrls = contactUrls
        )
    }

}
