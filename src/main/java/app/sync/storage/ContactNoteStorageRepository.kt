/*
 * Implements TaskSyncRepository for contact notes by delegating every operation to
 * ContactNoteService. Deletes run each entity batch through deferSyncAction, and updates first
 * turn entities into ContactNote models with NoteItemMapper before saving them. Fetch returns the
 * workspace's notes, and createEntities clears pending changes for the given uuids. Each write is
 * wrapped in logCompletable under TAG.
 */
package app.sync.storage

import app.di.database.ContactNoteService
import app.sync3.deferSyncAction
import app.sync3.logCompletable
import app.sync4.SyncEntity
import app.sync4.TaskSyncRepository
import io.reactivex.Completable
import io.reactivex.Single

class ContactNoteStorageRepository(
    val repository: ContactNoteService,
    private val mapper: NoteItemMapper,
) : TaskSyncRepository {

    companion object {
        private const val TAG = "ContactNoteStorageRepository"
    }

    override fun deleteEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        return entities.deferSyncAction {
            repository.deleteContactNotes(it)
        }.logCompletable(TAG, entities, "delete")
    }

    override fun updateEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        // Deferred so mapping happens at subscription. If no entity maps to a ContactNote, for
        // example a list of unrelated entity types, the update completes without calling the
        // service.
        return Completable.defer {
            val notes = mapper.toStreamItems(entities)
            if (notes.isEmpty()) {
                Completable.complete()
            } else {
                repository.saveContactNotes(notes, workspaceId)
            }
        }.logCompletable(TAG, entities, "update")
    }

    override fun fetchEntities(workspaceId: String): Single<List<SyncEntity>> {
        // The identity map widens the list's element type to SyncEntity.
        return repository.getWorkspaceNotes(workspaceId).map { it }
    }

    override fun createEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        // Duplicate uuids are collapsed so each id is cleared once.
        val entityIds = entities.map { it.uuid }.distinct()
        return repository.clearPendingChanges(entityIds)
            .logCompletable(TAG, entityIds, "changesSent")
    }
}
