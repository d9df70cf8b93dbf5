/*
 * Turns stored contacts into TaskCallerInfo values for tasks. Both lookups go through the contact
 * DAO's getContacts, which yields a map keyed by contact uuid. The single-contact path fails when
 * its uuid is absent from that map, while the batch path converts whatever entries come back.
 * Syncing is delegated to the other contact repository.
 */
package app.task.di

import app.account2.withFallback as orDefault
import app.tags.TagType
import app.tags.toTagItem
import app.task.TaskCallerInfo
import app.util2.PhoneFormatter
import contact2.Contact
import contact2.ContactRepository
import contract.ContactDetailsProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import app.contacts.dao.ContactRepository as ContactRepository3

class ContactDetailsRepositoryImpl(
    private val contactInfoUseCase: ContactRepository,
    private val contactRepository: ContactRepository3,
    private val phoneNumberHelper: PhoneFormatter,
) : ContactDetailsProvider {

    private fun toContactDetails(contact: Contact): TaskCallerInfo {
        return TaskCallerInfo(
            contactUuid = contact.uuid,
            photoUrl = contact.thumbnailUrl,
            name = contact.suggestName.orDefault(contact.name),
            jobTitle = contact.suggestJobTitle.orDefault(contact.jobTitle),
            phoneNumbers = contact.phones,
            formattedPhoneNumber = contact.phones.map { phoneNumberHelper.formatForDisplay(it) }
                .joinToString(", ", limit = 2, truncated = "..."),
            tagList = contact.tags.map { it.toTagItem(TagType.SpaceType) },
            doNotShow = contact.attrNotShow,
            deleted = contact.isDeleted,
        )
    }

    private fun mapContactsTDetails(contacts: Map<String, Contact>) = contacts.mapValues {
        toContactDetails(it.value)
    }

    private fun extractContactDetails(
        contactUuid: String, contacts: Map<String, Contact>,
    ): TaskCallerInfo {
        // An exception thrown inside the Rx map becomes an error emission on the returned Single
        // rather than a crash at the call site.
        val contact = contacts[contactUuid] ?: throw Exception("Contact is not found")

        return toContactDetails(contact)
    }

    override fun getContactsDetails(
        contactUuids: List<String>,
    ): Maybe<Map<String, TaskCallerInfo>> {
        // toList copies the caller's list before it is passed on, and mapValues keeps the returned
        // uuid keys while converting only the values.
        return contactRepository.getContacts(contactUuids.toList())
            .map(::mapContactsTDetails)
            .toMaybe()
    }

    override fun syncContact(
        contactUuid: String,
    ): Completable = contactInfoUseCase.syncContact(contactUuid)

    override fun getContactDetails(contactUuid: String): Single<TaskCallerInfo> {
        return contactRepository.getContacts(listOf(contactUuid))
            .map { contacts -> extractContactDetails(contactUuid, contacts) }
    }

}
