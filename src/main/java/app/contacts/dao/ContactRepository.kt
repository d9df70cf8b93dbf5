/*
 * Declares the contact store's operations as a contract with no implementation. One-shot reads
 * return Single, writes return Completable, and live views return Observable or Flowable, so
 * callers pick their threads and get errors through Rx. Some methods take a nullable workspaceId
 * and others require one. The lookups in ContactLookup.kt combine getContactByPhone or
 * getContactShortByPhone with their InWorkspace variants. The getNotSyncedContactList and
 * markChangesSent pair form the sync's read-then-acknowledge step.
 */
package app.contacts.dao

import ai.sync.calls.common.data.contacts.local.ContactDTO
import collab.CollabTag
import contact2.Contact
import contact2.ContactAssignedWithCollabTags
import contact2.ContactEmail
import contact2.ContactExtendedData
import contact2.ContactExtendedInfo
import contact2.ContactNumber
import contact2.ContactPhone
import contact2.ContactWithCollabTags
import app.sync4.SyncEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import com.gojuno.koptional.Optional

/**
 * Phone lookups return Optional rather than a nullable Contact. Reads are mostly Single and
 * writes Completable, so failures arrive through the Rx error channel.
 */
interface ContactRepository {

    fun saveContactData(map: Map<String, ContactExtendedData>): Completable

    /**
     * The nullable name, jobTitle and company let callers omit a field. The signature alone does
     * not fix what null does to the stored value.
     */
    fun updateContact(
        contactUuid: String,
        name: String?,
        jobTitle: String?,
        company: String?
    ): Completable

    /**
     * Edits arrive as a delta: one list of values to add and one to remove, not the full new set.
     * The same shape is used by updateEmails, updateUrls and updatePhones.
     */
    fun updateAddresses(
        contactUuid: String,
        newAddresses: List<String>,
        removedAddresses: List<String>
    ): Completable

    fun updateEmails(
        contactUuid: String,
        newEmails: List<String>,
        removedEmails: List<String>
    ): Completable

    fun updateUrls(
        contactUuid: String,
        newUrls: List<String>,
        removedUrls: List<String>
    ): Completable

    fun updateJobTitle(contactUuid: String, jobTitle: String): Completable

    /**
     * The default null for deleted lives on the interface, so every implementation inherits it.
     * Kotlin does not let overriding methods redeclare default values.
     */
    fun getContacts(uuids: List<String>, deleted: Boolean? = null): Single<Map<String, Contact>>

    fun getAllContacts(): Single<List<Contact>>

    fun getContactsList(uuids: List<String>, deleted: Boolean? = null): Single<List<Contact>>

    fun getContactsByPhones(phones: List<String>): Single<List<Contact>>

    fun getContactsByPhonesInWorkspace(phones: List<String>, workspaceId: String?): Single<List<Contact>>

    fun findContactByPhone(phoneNumber: String): Single<Optional<Contact>>

    fun saveContact(contact: Contact, needPushToServer: Boolean, workspaceId: String?): Completable

    fun saveContacts(contacts: List<Contact>, needPushToServer: Boolean, workspaceId: String?): Completable

    fun blockContactByPhone(phoneNumber: String): Completable

    fun setContactHidden(contactUuid: String, notShow: Boolean): Completable

    fun setHasMeetings(contactUuid: String, hasMeetings: Boolean): Completable

    fun deleteContact(contactUuid: String, workspaceId: String?): Completable

    fun deleteContacts(uuids: List<String>): Completable

    fun deleteContactByPhone(phoneNumber: String): Completable

    fun purgeContacts(contactUuids: List<String>): Completable

    /**
     * This method returns plainly, not through Rx, so its work runs on the calling thread. The
     * same holds for getContactGroups, getContactAccounts and parseContactData.
     */
    fun getContactFields(): List<ContactPhone>

    fun getContactGroups(): List<ContactExtendedInfo>

    fun getContactAccounts(): List<ContactEmail>

    // Phone lookups
    fun lookupContactByPhone(phoneNumber: String): Single<Optional<Contact>>

    fun filterKnownPhones(phones: List<String>): Single<List<String>>

    // Contact operations
    fun getContactDto(contactUuid: String): Single<ContactDTO>

    fun getContactUuids(): Single<List<String>>

    fun countContacts(workspaceId: String?): Observable<Int>

    fun getContact(contactUuid: String): Single<Contact>

    /**
     * Since this is not an Rx call, a failure to parse can only surface as a thrown exception.
     */
    fun parseContactData(data: String): ContactExtendedData

    /**
     * Optional carries a missing name because an RxJava 2 Single may not emit null.
     */
    fun getContactName(contactUuid: String): Single<Optional<String>>

    fun updateContactName(contactUuid: String, name: String): Completable

    fun markContactsSpam(contactUuids: List<String>, isSpammer: Boolean): Completable

    fun markContactSpam(contactUuid: String, isSpammer: Boolean): Completable

    // Observables
    fun observeContactsInWorkspace(workspaceId: String): Observable<List<Contact>>

    fun observeContact(contactUuid: String): Observable<Contact>

    /**
     * This is the only Flowable among the observing methods, so backpressure applies here but not
     * to the Observable streams.
     */
    fun observeContacts(): Flowable<List<Contact>>

    /**
     * filterOutDoNotShowContacts has a default but comes before the required workspaceId. To keep
     * the default, a caller must name the last argument, as in observeLastNotesWithContact(10,
     * workspaceId = id). getAllNotesWithContact has the same parameter order.
     */
    fun observeLastNotesWithContact(
        count: Int,
        filterOutDoNotShowContacts: Boolean = true,
        workspaceId: String
    ): Observable<List<Contact>>

    fun observeContactsByPhones(phones: List<String>): Observable<List<Contact>>

    // Contact list operations
    fun getAllNotesWithContact(
        count: Int,
        filterOutDoNotShowContacts: Boolean = true,
        workspaceId: String
    ): Single<List<Contact>>

    /**
     * Unlike observeLastNotesWithContact, the defaulted flag comes last here, so
     * observeContactWithLastNotes(10, id) compiles without named arguments.
     */
    fun observeContactWithLastNotes(
        count: Int,
        workspaceId: String,
        filterOutDoNotShowContacts: Boolean = true
    ): Observable<List<Contact>>

    fun observeContactWithLastTags(
        count: Int,
        workspaceId: String,
        filterOutDoNotShowContacts: Boolean = true
    ): Observable<List<Contact>>

    fun getContactDtos(contactUuids: List<String>): Single<List<ContactDTO>>

    fun getContactDtosInWorkspace(workspaceId: String?): Single<List<ContactDTO>>

    fun getContactsInWorkspace(workspaceId: String): Single<List<Contact>>

    fun getContactsAfter(anchorContactId: String): Single<List<Contact>>

    /** The contact with this uuid, or None when there is none. */
    fun getContactIfExists(contactUuid: String): Single<Optional<Contact>>

    /**
     * A Single<Contact> has no way to report "not found" as a value. Where a missing contact is
     * expected, getContactIfExists returns None instead.
     */
    fun loadContact(contactUuid: String): Single<Contact>

    fun getContactTags(): Single<List<ContactWithCollabTags>>

    fun getAllContactTags(): Single<List<ContactWithCollabTags>>

    fun getTagsByUuids(tagUuids: List<String>): Single<List<ContactWithCollabTags>>

    fun observeContactsByTags(tags: List<CollabTag>): Observable<List<ContactAssignedWithCollabTags>>

    fun getContactByPhone(phoneNumber: String): Single<Optional<Contact>>

    fun getContactDetails(contactUuid: String): Single<ContactDataDTO>

    fun getContactShortByPhone(phoneNumber: String): Single<Optional<Contact>>

    /**
     * The workspaceId is non-null here. The extension in ContactLookup.kt passes the current
     * workspace id into it.
     */
    fun getContactByPhoneInWorkspace(phoneNumber: String, workspaceId: String): Single<Optional<Contact>>

    fun getContactShortByPhoneInWorkspace(phoneNumber: String, workspaceId: String): Single<Optional<Contact>>

    fun lookupPhoneDetails(phones: List<String>): Single<List<ContactNumber>>

    fun updateContactData(contactUuid: String, data: ContactExtendedData): Completable

    fun getContactSummary(contactUuid: String, workspaceId: String?): Single<String>

    fun updateContactPosition(contactUuid: String, workspaceId: String?, anchorContactId: String?): Completable

    fun updatePhones(
        contactUuid: String,
        newPhones: List<String>,
        removedPhones: List<String>
    ): Completable

    fun updateContactWithCallback(
        contactUuid: String,
        save: Boolean,
        callback: (Boolean) -> Completable
    ): Completable

    fun deleteContactsInWorkspace(contactUuids: List<String>, workspaceId: String?): Completable

    /** The sync's changes of the contacts: those of the workspace, or the personal ones (null). */
    fun getNotSyncedContactList(workspaceId: String?): Single<List<SyncEntity>>

    /** The server took these contacts' changes: they count as synced. */
    fun markChangesSent(uuids: List<String>): Completable
}
