/*
 * Implements ContactRepository on top of Room. Multi-table writes go through the transaction
 * helper, which wraps database.runInTransaction, so a contact row and its numbers, emails,
 * addresses and urls change together. The list edits also set pending_action through markUpdated,
 * so the sync reads those rows with getNotSyncedContactList and clears them with markChangesSent.
 * Reads are ContactDao queries whose lists pass through toContacts, which keeps one entry per uuid
 * before mapping. Lookups that may find nothing return Optional, with Room's
 * EmptyResultSetException turned into None. Board columns and their links are attached by
 * withTags, which drops deleted links.
 */
package ai.sync.calls.common.data.contacts.local

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter
import ai.sync.calls.common.data.contacts.local.address.ContactAddressDTO
import ai.sync.calls.common.data.contacts.local.email.ContactEmailDTO
import ai.sync.calls.common.data.contacts.local.url.ContactUrlDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import androidx.room.EmptyResultSetException
import app.account2.randomUuid
import app.calls.address.ContactAddressDao
import app.collab.talvimex2.CollabTagBoardColumnDao
import app.contact.email.ContactEmailDao
import app.contactnote.ContactNoteDao
import app.contacts.dao.ContactDao
import app.contacts.dao.ContactDataDTO
import app.contacts.dao.ContactNumberDao
import app.contacts.disable.DisabledLookupKeyDao
import app.contacts.room.ContactUrlDao
import app.contacts.dao.ContactRepository
import app.contacts.mapping.ContactMapper
import app.contacts.mapping.ContactPayloadMapper
import app.tags.SortOrder
import app.talvimex.views.CollabTagLocalDTO
import app.talvimex.views.isDeleted
import app.sync4.SyncEntity
import app.util2.currentTimeMillis
import collab.CollabTag
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import contact2.CollabTagLink
import contact2.Contact
import contact2.ContactAssigned
import contact2.ContactAssignedWithCollabTags
import contact2.ContactEmail
import contact2.ContactExtendedData
import contact2.ContactExtendedInfo
import contact2.ContactNumber
import contact2.ContactPhone
import contact2.ContactWithCollabTags
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The app's stored contacts: the contact table with its numbers, emails, addresses, urls, board
 * links and notes, read through the Room DAOs and mapped to Contact by ContactMapper. A removal is
 * a mark (pending_action 'remove') until purgeContacts deletes the rows; every change that the
 * server must learn of leaves pending_action set for the next sync.
 */
class LocalContactRepository(
    private val contactDao: ContactDao,
    private val columnDao: CollabTagBoardColumnDao,
    private val numberDao: ContactNumberDao,
    private val emailDao: ContactEmailDao,
    private val addressDao: ContactAddressDao,
    private val urlDao: ContactUrlDao,
    private val extendedDataConverter: ContactExtendedRemoteDataConverter,
    private val disabledLookupKeyDao: DisabledLookupKeyDao,
    private val noteDao: ContactNoteDao,
    private val database: AppDatabase,
    private val mapper: ContactMapper
) : ContactRepository {

    /**
     * The model is first turned into a ContactPayload and then into the payload JSON stored in
     * extended_data; parseContactData reverses both steps.
     */
    private fun toJson(data: ContactExtendedData): String =
        extendedDataConverter.toExtendedData(ContactPayloadMapper.toContactPayload(data))

    /**
     * Only an empty result becomes None. Any other error is rethrown inside onErrorReturn, so it
     * still reaches the subscriber as an error.
     */
    private fun <T : Any> Single<T>.optional(): Single<Optional<T>> =
        map<Optional<T>> { Some(it) }.onErrorReturn { if (it is EmptyResultSetException) None else throw it }

    /**
     * Query results can hold the same contact more than once; distinctBy keeps the first row for
     * each uuid, so two rows for "a" and one for "b" give two contacts.
     */
    private fun List<app.contacts.dao.ExtendedContact>.toContacts(): List<Contact> =
        distinctBy { it.contact.uuid }.map { mapper.fromContactSource(it) }

    /**
     * The block runs when the Completable is subscribed, not when the method is called. An
     * exception inside it rolls back the whole transaction and comes out as the Completable's
     * error.
     */
    private fun transaction(block: () -> Unit): Completable = Completable.fromAction { database.runInTransaction(block) }

    /**
     * Awaits the DAO call synchronously, so the mark is written inside the surrounding transaction
     * block rather than after it.
     */
    private fun markUpdated(contactUuid: String) = contactDao.setPendingAction(contactUuid, "update").blockingAwait()

    /**
     * All entries share one transaction, so a failure part way rolls back the entries already
     * written; an empty map writes nothing.
     */
    override fun saveContactData(map: Map<String, ContactExtendedData>): Completable = transaction {
        map.forEach { (uuid, data) -> contactDao.updateExtendedDataSync(uuid, toJson(data)) }
    }

    override fun updateContact(contactUuid: String, name: String?, jobTitle: String?, company: String?): Completable =
        transaction {
            // A null argument leaves its column unchanged; the up to three writes share one
            // transaction.
            name?.let {
                contactDao.updateSuggestNameSync(contactUuid, it)
                // The name typed in the edit form becomes the contact's stored name as well.
                contactDao.update(contactDao.observeContactDto(contactUuid).blockingGet().copy(name = it))
            }
            jobTitle?.let { contactDao.updateSuggestJobTitleSync(contactUuid, it) }
            company?.let { contactDao.updateSuggestCompanySync(contactUuid, it) }
        }

    /** The form that the contact's own repository calls; the same edit as updateContact. */
    fun updateContactDetails(contactUuid: String, name: String?, jobTitle: String?, company: String?): Completable =
        updateContact(contactUuid, name, jobTitle, company)

    /**
     * Removals run before insertions, so an address that appears in both lists ends up stored; the
     * contact is then marked "update" for the next sync.
     */
    override fun updateAddresses(contactUuid: String, newAddresses: List<String>, removedAddresses: List<String>): Completable =
        transaction {
            addressDao.deleteList(removedAddresses.map { ContactAddressDTO(contactUuid, it) })
            addressDao.insertReplace(newAddresses.map { ContactAddressDTO(contactUuid, it) })
            markUpdated(contactUuid)
        }

    override fun updateEmails(contactUuid: String, newEmails: List<String>, removedEmails: List<String>): Completable =
        transaction {
            emailDao.deleteList(removedEmails.map { ContactEmailDTO(contactUuid, it) })
            emailDao.insertAll(newEmails.map { ContactEmailDTO(contactUuid, it) })
            markUpdated(contactUuid)
        }

    override fun updateUrls(contactUuid: String, newUrls: List<String>, removedUrls: List<String>): Completable =
        transaction {
            urlDao.deleteUrls(removedUrls.map { ContactUrlDTO(contactUuid, it) })
            urlDao.insertUrls(newUrls.map { ContactUrlDTO(contactUuid, it) })
            markUpdated(contactUuid)
        }

    /**
     * Same delete-then-insert order as the other list edits, and the same "update" mark; the key
     * is the (contact_uuid, phone) pair, so a number held by another contact is untouched.
     */
    override fun updatePhones(contactUuid: String, newPhones: List<String>, removedPhones: List<String>): Completable =
        transaction {
            numberDao.deleteNumbers(removedPhones.map { ContactNumberDTO(contactUuid, it) })
            numberDao.insertAll(newPhones.map { ContactNumberDTO(contactUuid, it) })
            markUpdated(contactUuid)
        }

    /**
     * Unlike updateContact, this writes only the suggested job title, with no transaction and no
     * pending_action change; ignoreElement drops the DAO's result.
     */
    override fun updateJobTitle(contactUuid: String, jobTitle: String): Completable =
        contactDao.updateSuggestJobTitle(contactUuid, jobTitle).ignoreElement()

    /**
     * toContacts has already removed duplicate uuids, so associateBy loses no contact when it keys
     * the map.
     */
    override fun getContacts(uuids: List<String>, deleted: Boolean?): Single<Map<String, Contact>> =
        getContactsList(uuids, deleted).map { contacts -> contacts.associateBy { it.uuid } }

    /** With the e-mails, addresses and urls of each contact's extended data, as the server sent them. */
    override fun getAllContacts(): Single<List<Contact>> =
        contactDao.observeActive().map { contacts -> contacts.map { mapper.fromContactDetails(it) { dto -> parseContactData(dto.extendedData) } } }

    /** deleted: null takes every listed contact, true only those marked removed, false the others. */
    override fun getContactsList(uuids: List<String>, deleted: Boolean?): Single<List<Contact>> =
        when (deleted) {
            null -> contactDao.findByUuidList(uuids)
            true -> contactDao.observeRemovedByUuids(uuids)
            false -> contactDao.observeByUuids(uuids)
        }.map { it.toContacts() }

    override fun getContactsByPhones(phones: List<String>): Single<List<Contact>> =
        contactDao.findByPhones(phones).map { it.toContacts() }

    /**
     * A null workspace selects the query for contacts without a workspace instead of the
     * workspace-filtered one.
     */
    override fun getContactsByPhonesInWorkspace(phones: List<String>, workspaceId: String?): Single<List<Contact>> =
        (if (workspaceId == null) contactDao.findByPhonesNoWorkspace(phones) else contactDao.findByPhonesInWorkspace(phones, workspaceId))
            .map { it.toContacts() }

    override fun findContactByPhone(phoneNumber: String): Single<Optional<Contact>> = lookupContactByPhone(phoneNumber)

    /**
     * A lookup that finds no row ends as None through optional(); findContactByPhone uses this
     * same path.
     */
    override fun lookupContactByPhone(phoneNumber: String): Single<Optional<Contact>> =
        contactDao.findOneByPhone(phoneNumber).map { mapper.fromContactSource(it) }.optional()

    override fun saveContact(contact: Contact, needPushToServer: Boolean, workspaceId: String?): Completable =
        saveContacts(listOf(contact), needPushToServer, workspaceId)

    /** Each contact replaces its row and gets its numbers, emails, addresses and urls. */
    override fun saveContacts(contacts: List<Contact>, needPushToServer: Boolean, workspaceId: String?): Completable =
        transaction {
            for (contact in contacts) {
                val dto = mapper.toContactDTO(contact, workspaceId)
                // With needPushToServer false, pending_action is cleared, so a contact taken from
                // the server, as RemoteCallerInfoRepository saves it, is not sent back on the next
                // sync.
                contactDao.upsert(if (needPushToServer) dto else dto.copy(pendingAction = null))
                // Child rows are only added here: a number already stored for the contact but
                // absent from contact.phones stays in contact_number.
                numberDao.insertAll(contact.phones.map { ContactNumberDTO(contact.uuid, it) })
                emailDao.insertAll(contact.emails.map { ContactEmailDTO(contact.uuid, it) })
                addressDao.insertReplace(contact.addresses.map { ContactAddressDTO(contact.uuid, it) })
                urlDao.insertUrls(contact.urls.map { ContactUrlDTO(contact.uuid, it) })
            }
        }

    /** A blocked caller is a contact marked as a spammer; the block list is getBlockedContacts. */
    override fun blockContactByPhone(phoneNumber: String): Completable =
        Single.fromCallable { contactDao.findListByPhone(phoneNumber).map { it.uuid } }
            .flatMapCompletable { uuids -> contactDao.setSpammerAttributes(uuids, true) }

    fun getBlockedContacts(): Flowable<List<Contact>> = contactDao.observeSpammers().map { it.toContacts() }

    override fun setContactHidden(contactUuid: String, notShow: Boolean): Completable =
        contactDao.setShowAttribute(contactUuid, notShow)

    override fun setHasMeetings(contactUuid: String, hasMeetings: Boolean): Completable =
        contactDao.setHasMeetings(contactUuid, hasMeetings)

    /**
     * Its caller, contact2.ContactRepositoryImpl.syncContact, runs it on a contact just changed (a task, a
     * reminder, a copy): it is marked for upload to its workspace, as deleteContactsInWorkspace marks a batch.
     */
    override fun deleteContact(contactUuid: String, workspaceId: String?): Completable =
        contactDao.setPendingActionAndWorkspaceBulk(listOf(contactUuid), workspaceId, "update")

    /**
     * With a workspace, that workspace's pending rows; with null, the pending rows that have no
     * workspace. The trailing map only widens the element type to SyncEntity.
     */
    override fun getNotSyncedContactList(workspaceId: String?): Single<List<SyncEntity>> =
        (workspaceId?.let { contactDao.findPendingByWorkspace(it) } ?: contactDao.getPendingWithoutWorkspace()).map { it }

    /**
     * Called once the changes are sent: clearing pending_action takes these rows out of
     * getNotSyncedContactList.
     */
    override fun markChangesSent(uuids: List<String>): Completable = contactDao.clearPendingAction(uuids)

    /**
     * Its caller, contact2.ContactRepositoryImpl.syncContacts, runs it on contacts just saved or filled in, so
     * that the next sync uploads them to that workspace: they are marked for upload (the server upserts them).
     */
    override fun deleteContactsInWorkspace(contactUuids: List<String>, workspaceId: String?): Completable =
        contactDao.setPendingActionAndWorkspaceBulk(contactUuids, workspaceId, "update")

    /**
     * Only marks the rows; they stay in the table until purgeContacts deletes them. All marks
     * share one transaction.
     */
    override fun deleteContacts(uuids: List<String>): Completable = transaction { uuids.forEach { contactDao.markAsRemoved(it) } }

    /**
     * Every contact that holds the number is marked, not only the first one found.
     */
    override fun deleteContactByPhone(phoneNumber: String): Completable =
        transaction { contactDao.findListByPhone(phoneNumber).forEach { contactDao.markAsRemoved(it.uuid) } }

    /**
     * Deleting a contact row also deletes its contact_number rows, through that table's cascading
     * foreign key.
     */
    override fun purgeContacts(contactUuids: List<String>): Completable = transaction { contactUuids.forEach { contactDao.remove(it) } }

    /**
     * Marks the contact removed (markAsDeleted) or deletes its row, then hands markAsDeleted to
     * callback.
     */
    override fun updateContactWithCallback(contactUuid: String, save: Boolean, callback: (Boolean) -> Completable): Completable =
        Completable.fromAction { if (save) contactDao.markAsRemoved(contactUuid) else contactDao.remove(contactUuid) }
            .andThen(Completable.defer { callback(save) })

    /**
     * Read synchronously and once, with no Rx wrapper, so it runs on the calling thread.
     */
    override fun getContactFields(): List<ContactPhone> = numberDao.getAllNumbers().map { ContactPhone(it.contactUuid, it.phone) }

    /**
     * Each row's extended_data is parsed; empty or broken JSON gives an empty payload through the
     * converter.
     */
    override fun getContactGroups(): List<ContactExtendedInfo> =
        contactDao.getAll().map { ContactExtendedInfo(it.uuid, parseContactData(it.extendedData)) }

    override fun getContactAccounts(): List<ContactEmail> = emailDao.getAll().map { ContactEmail(it.contactUuid, it.email) }

    /**
     * distinct keeps one copy of a phone shared by several contacts: "+1" held by two contacts
     * appears once.
     */
    override fun filterKnownPhones(phones: List<String>): Single<List<String>> =
        numberDao.findByPhones(phones).map { numbers -> numbers.map { it.phone }.distinct() }

    override fun getContactDto(contactUuid: String): Single<ContactDTO> = contactDao.observeContactDto(contactUuid)

    /**
     * getAll runs only when the Single is subscribed, since it sits inside fromCallable.
     */
    override fun getContactUuids(): Single<List<String>> = Single.fromCallable { contactDao.getAll().map { it.uuid } }

    /** The saved (archived) contacts of a workspace, or of none when workspaceId is null. */
    override fun countContacts(workspaceId: String?): Observable<Int> = contactDao.countArchivedInWorkspace(workspaceId)

    override fun getContact(contactUuid: String): Single<Contact> =
        contactDao.getByUuid(contactUuid).map { mapper.fromContactSource(it) }

    override fun parseContactData(data: String): ContactExtendedData =
        ContactPayloadMapper.toContactModel(extendedDataConverter.convert(data))

    /**
     * The workspace that the contact belongs to, None for a personal contact (the callers switch to
     * it, or copy a personal contact into the current workspace).
     */
    override fun getContactName(contactUuid: String): Single<Optional<String>> =
        Single.fromCallable { Optional.toOptional(contactDao.getWorkspaceIdByUuid(contactUuid)) }

    override fun updateContactName(contactUuid: String, name: String): Completable =
        contactDao.updateSuggestName(contactUuid, name).ignoreElement()

    override fun markContactsSpam(contactUuids: List<String>, isSpammer: Boolean): Completable =
        contactDao.setSpammerAttributes(contactUuids, isSpammer)

    override fun markContactSpam(contactUuid: String, isSpammer: Boolean): Completable =
        contactDao.setSpammerAttribute(contactUuid, isSpammer)

    override fun observeContactsInWorkspace(workspaceId: String): Observable<List<Contact>> =
        contactDao.observeWorkspaceContacts(workspaceId).map { it.toContacts() }

    override fun observeContact(contactUuid: String): Observable<Contact> =
        contactDao.observeContactSingle(contactUuid).map { mapper.fromContactSource(it) }

    /** The contacts that are not marked removed, read once. */
    override fun observeContacts(): Flowable<List<Contact>> = getAllContacts().toFlowable()

    override fun observeLastNotesWithContact(count: Int, filterOutDoNotShowContacts: Boolean, workspaceId: String): Observable<List<Contact>> =
        (if (filterOutDoNotShowContacts) contactDao.observeRecentNoted(count, workspaceId, false) else contactDao.getRecentNoted(count, workspaceId))
            .map { it.toContacts() }

    override fun observeContactsByPhones(phones: List<String>): Observable<List<Contact>> =
        contactDao.observePhones(phones).map { it.toContacts() }

    /**
     * Takes only the first emission; a stream that completes without one fails with
     * NoSuchElementException.
     */
    override fun getAllNotesWithContact(count: Int, filterOutDoNotShowContacts: Boolean, workspaceId: String): Single<List<Contact>> =
        observeLastNotesWithContact(count, filterOutDoNotShowContacts, workspaceId).firstOrError()

    /**
     * Only reorders the arguments for observeLastNotesWithContact.
     */
    override fun observeContactWithLastNotes(count: Int, workspaceId: String, filterOutDoNotShowContacts: Boolean): Observable<List<Contact>> =
        observeLastNotesWithContact(count, filterOutDoNotShowContacts, workspaceId)

    override fun observeContactWithLastTags(count: Int, workspaceId: String, filterOutDoNotShowContacts: Boolean): Observable<List<Contact>> =
        (if (filterOutDoNotShowContacts) contactDao.observeRecentTagged(count, workspaceId, false) else contactDao.getRecentTagged(count, workspaceId))
            .map { it.toContacts() }

    override fun getContactDtos(contactUuids: List<String>): Single<List<ContactDTO>> = contactDao.findByUuidsDto(contactUuids)

    /**
     * Filters all rows in memory; a null workspaceId matches only rows that have no workspace.
     */
    override fun getContactDtosInWorkspace(workspaceId: String?): Single<List<ContactDTO>> =
        Single.fromCallable { contactDao.getAll().filter { it.workspaceId == workspaceId } }

    override fun getContactsInWorkspace(workspaceId: String): Single<List<Contact>> =
        contactDao.findWorkspaceContacts(workspaceId).map { it.toContacts() }

    override fun getContactsAfter(anchorContactId: String): Single<List<Contact>> =
        contactDao.findByAnchorContactId(anchorContactId).map { it.toContacts() }

    /**
     * A missing row ends the query empty, and toSingle turns that into None instead of an error.
     */
    override fun getContactIfExists(contactUuid: String): Single<Optional<Contact>> =
        contactDao.observeByUuid(contactUuid).map<Optional<Contact>> { Some(mapper.fromContactSource(it)) }.toSingle(None)

    /** The contact with its emails, addresses and urls as stored in their own tables. */
    override fun loadContact(contactUuid: String): Single<Contact> =
        contactDao.observeContactInfo(contactUuid).map { data ->
            mapper.toContact(data.contact).copy(
                phones = data.phones.map { it.phone },
                emails = data.emails.map { it.email },
                addresses = data.addresses.map { it.address },
                urls = data.urls.map { it.url })
        }

    /**
     * A stored sortType is matched by exact enum name; a value that names no SortOrder, or null,
     * falls back to CUSTOM.
     */
    private fun CollabTagBoardColumnLocalDTO.toCollabTag() = CollabTag(
        uuid = uuid, nextUuid = nextUuid, title = title, color = color, autoSave = isAutoSave, createdAt = createdAt,
        updatedAt = updatedAt, sortType = SortOrder.values().firstOrNull { it.name == sortType } ?: SortOrder.CUSTOM)

    /**
     * The link's column uuid becomes its tag uuid, since the tags built here are board columns
     * converted by toCollabTag.
     */
    private fun CollabTagLocalDTO.toLink() =
        CollabTagLink(uuid = tagLink.uuid, createdAt = tagLink.createdAt, nextUuid = tagLink.nextUuid, contactUuid = tagLink.contactUuid, tagUuid = tagLink.columnUuid)

    private fun withTags(contact: Contact, tags: List<CollabTagLocalDTO>): ContactWithCollabTags {
        // Deleted links are dropped before both lists are built, so tags and tagLinks stay the
        // same length and in the same order.
        val valid = tags.filter { !it.isDeleted() }
        return ContactWithCollabTags(contact, valid.map { it.tag.toCollabTag() }, valid.map { it.toLink() })
    }

    override fun getContactTags(): Single<List<ContactWithCollabTags>> =
        contactDao.findTaggedContacts().map { contacts -> contacts.map { withTags(mapper.fromContactEntity(it), it.tags) } }

    override fun getAllContactTags(): Single<List<ContactWithCollabTags>> =
        contactDao.observeActive().map { contacts -> contacts.map { withTags(mapper.fromContactDetails(it, null), it.tags) } }

    /**
     * Takes one snapshot of the observed query through firstOrError.
     */
    override fun getTagsByUuids(tagUuids: List<String>): Single<List<ContactWithCollabTags>> =
        contactDao.observeByColumnUuids(tagUuids).firstOrError()
            .map { contacts -> contacts.map { withTags(mapper.fromContactSnapshot(it), it.tags) } }

    override fun observeContactsByTags(tags: List<CollabTag>): Observable<List<ContactAssignedWithCollabTags>> =
        contactDao.observeByColumnUuids(tags.map { it.uuid }).map { contacts ->
            contacts.map {
                // The same filtering and mapping as getTagsByUuids, with the contact then wrapped
                // as ContactAssigned.
                val withTags = withTags(mapper.fromContactSnapshot(it), it.tags)
                ContactAssignedWithCollabTags(ContactAssigned(withTags.contact), withTags.tags, withTags.tagLinks)
            }
        }

    override fun getContactByPhone(phoneNumber: String): Single<Optional<Contact>> =
        contactDao.findFirstByPhone(phoneNumber).map { mapper.fromContactSource(it) }.optional()

    override fun getContactDetails(contactUuid: String): Single<ContactDataDTO> = contactDao.observeContactInfo(contactUuid)

    override fun getContactShortByPhone(phoneNumber: String): Single<Optional<Contact>> =
        contactDao.findByPhoneNoWorkspace(phoneNumber).map { mapper.toContact(it!!) }.optional()

    override fun getContactByPhoneInWorkspace(phoneNumber: String, workspaceId: String): Single<Optional<Contact>> =
        contactDao.findFirstByPhoneInWorkspace(phoneNumber, workspaceId).map { mapper.fromContactSource(it) }.optional()

    override fun getContactShortByPhoneInWorkspace(phoneNumber: String, workspaceId: String): Single<Optional<Contact>> =
        contactDao.findByPhoneInWorkspace(phoneNumber, workspaceId).map { mapper.toContact(it!!) }.optional()

    override fun lookupPhoneDetails(phones: List<String>): Single<List<ContactNumber>> =
        numberDao.findByPhones(phones).map { numbers -> numbers.map { ContactNumber(it.contactUuid, it.phone) } }

    /**
     * The single-contact form of saveContactData; it writes through the DAO's Rx call with no
     * transaction and no pending_action change.
     */
    override fun updateContactData(contactUuid: String, data: ContactExtendedData): Completable =
        contactDao.updateExtendedData(contactUuid, toJson(data)).ignoreElement()

    /**
     * Copies the contact into workspaceId under the contact's own anchor (none for a contact without
     * one, so that the copy and the contact fold into one item by name, the copy shown), with its
     * numbers, emails, addresses and urls; the contact's notes of that workspace move to the copy,
     * which the workspace's screens follow from then on. Emits the copy's uuid.
     */
    override fun getContactSummary(contactUuid: String, workspaceId: String?): Single<String> =
        contactDao.observeContactInfo(contactUuid).map { source: ContactDataDTO ->
            val now = currentTimeMillis()
            // The copy gets a fresh uuid; this same value is emitted once the transaction ends.
            val uuid = randomUuid()
            // All inserts share one transaction: if any of them fails, none remain and the Single
            // ends with the error.
            database.runInTransaction {
                // The copy has no server id and pending_action "create", so the next sync uploads
                // it as a new contact; both timestamps are set to now.
                contactDao.insertContact(source.contact.copy(uuid = uuid, serverId = null, workspaceId = workspaceId,
                    anchorContactId = source.contact.anchorContactId, pendingAction = "create", createdAt = now, updatedAt = now))
                // Child rows are copied under the new uuid, so the source contact keeps its own.
                numberDao.insertAll(source.phones.map { it.copy(contactUuid = uuid) })
                emailDao.insertAll(source.emails.map { it.copy(contactUuid = uuid) })
                addressDao.insertReplace(source.addresses.map { it.copy(contactUuid = uuid) })
                urlDao.insertUrls(source.urls.map { it.copy(contactUuid = uuid) })
                // Only notes whose workspace equals workspaceId are copied, and a null workspaceId
                // matches notes with none. A note with no pending action is marked "update" so
                // that it syncs; a note that already has one keeps it.
                noteDao.insertNotes(noteDao.observeNotesOfContact(contactUuid).blockingGet().filter { it.workspaceId == workspaceId }
                    .map { it.copy(contactUuid = uuid, pendingAction = it.pendingAction ?: "update") })
            }
            uuid
        }

    /** Moves the contact into workspaceId under anchorContactId, to be synced as an update. */
    override fun updateContactPosition(contactUuid: String, workspaceId: String?, anchorContactId: String?): Completable =
        contactDao.observeContactDto(contactUuid).flatMapCompletable { dto ->
            Completable.fromAction {
                // The whole row is rewritten from the copy just read, so every other column keeps
                // the value read; updatedAt is set to the current time.
                contactDao.update(dto.copy(workspaceId = workspaceId, anchorContactId = anchorContactId,
                    pendingAction = "update", updatedAt = currentTimeMillis()))
            }
        }
}
