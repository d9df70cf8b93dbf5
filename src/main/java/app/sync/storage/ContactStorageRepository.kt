/*
 * Connects the generic sync operations to the contact store. Loading returns the unsynced
 * contacts, and the initial upload saves the mapped contacts. The regular upload deletes each
 * contact by uuid in turn, while removal only marks the given uuids as sent. Both uploads wrap
 * their work in fromCallable or defer, so mapping and deleting start only on subscription, and
 * each operation is logged under its own tag. After the deletions, the contacts among the entities
 * are handed to the device contacts syncer when no workspace is given.
 */
package app.sync.storage

import app.account2.completeOnEmptyResult
import app.calls.di2.SaveContactsUseCase
import app.contacts.dao.ContactRepository
import app.contacts.remote.ContactDC
import app.devicecontacts3.DeviceContactsSyncer
import app.sync3.logCompletable
import app.sync4.SyncEntity
import app.sync4.SyncOperations
import contacts3.RemoveContactUseCase
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactStorageRepository @Inject constructor(private val repository: ContactRepository, private val mapper: ContactMapper, private val saveContactsUseCase: SaveContactsUseCase, private val removeContactUseCase: RemoveContactUseCase, private val disablePersonalContactsUseCase: DeviceContactsSyncer) : SyncOperations {
    /**
     * Entities without a uuid are skipped. Nothing is deleted here: the remaining uuids are only
     * marked as sent in the repository.
     */
    override fun removeEntities(entities: List<SyncEntity>, workspaceId: String?): Completable {
        val iterable = entities
        val collection = ArrayList<String>(iterable.size)
        for (entity in iterable) {
            collection.add(entity.uuid)
        }
        val list = collection.filterNotNull()
        val completable = repository.markChangesSent(list).logCompletable("ContactStorageRepository", entities, "changesSent")
        return completable
    }

    override fun uploadEntities(entities: List<SyncEntity>, workspaceId: String?): Completable {
        // The uuids are collected inside fromCallable, so a failure there surfaces as an error of
        // the returned Completable rather than a throw from this call.
        val completable = Single.fromCallable { collectUuids(entities) }.flatMapCompletable { uuids -> deleteContactsByUuids(entities, workspaceId, uuids) }.logCompletable("ContactStorageRepository", entities, "delete")
        return completable
    }

    override fun uploadInitialEntities(entities: List<SyncEntity>, workspaceId: String?, isFirstSync: Boolean): Completable {
        // Contacts are mapped on subscription, and entities that hold no contact are left out
        // before saving.
        val completable = Single.fromCallable { mapToSyncItems(entities) }.flatMapCompletable { list -> saveMappedContacts(list) }.logCompletable("ContactStorageRepository", entities, "update")
        return completable
    }

    override fun loadEntities(workspaceId: String?): Single<List<SyncEntity>> {
        val single = repository.getNotSyncedContactList(workspaceId).map { list -> passThrough(list) }
        return single
    }

    private fun saveMappedContacts(contacts: List<ContactDC>): Completable {
        return saveContactsUseCase.saveContacts(contacts)
    }

    private fun passThrough(list: List<SyncEntity>): List<SyncEntity> {
        return list
    }

    private fun collectUuids(entities: List<SyncEntity>): List<String> {
        val iterable = entities
        val collection = ArrayList<String>(iterable.size)
        for (entity in iterable) {
            collection.add(entity.uuid)
        }
        return collection.filterNotNull()
    }

    private fun deleteContactsByUuids(entities: List<SyncEntity>, workspaceId: String?, uuids: List<String>): Completable {
        val iterable = uuids
        val collection = ArrayList<Completable>(iterable.size)
        for (uuid in iterable) {
            collection.add(deleteContact(uuid))
        }
        // concat runs the deletions one after another and stops at the first error, so the device
        // syncer step runs only after every uuid has been removed.
        return Completable.concat(collection).andThen(deferDisableCustomFields(entities, workspaceId))
    }

    private fun deferDisableCustomFields(entities: List<SyncEntity>, workspaceId: String?): Completable {
        // defer postpones mapping the entities until the deletions have completed.
        val completable = Completable.defer { disableCustomFieldsCase(workspaceId, entities) }
        return completable
    }

    // Only personal contacts (those without a workspace) are disabled
    private fun disableCustomFieldsCase(workspaceId: String?, entities: List<SyncEntity>): Completable {
        if (workspaceId != null) {
            return Completable.complete()
        }
        val completable = Completable.defer {
            val list = entities
            val items: List<ContactDC> = mapper.toContactItems(list)
            // When none of the entities is a contact, the syncer is not called.
            if (items.isEmpty()) {
                Completable.complete()
            } else {
                disablePersonalContactsUseCase.syncContacts(items)
            }
        }
        return completable
    }

    private fun deleteContact(uuid: String): Completable {
        // completeOnEmptyResult adapts the removal result to a Completable for the concat chain.
        return removeContactUseCase.removeContact(uuid, true, false).completeOnEmptyResult()
    }

    private fun mapToSyncItems(entities: List<SyncEntity>): List<ContactDC> {
        return mapper.toContactItems(entities)
    }

    companion object
}
