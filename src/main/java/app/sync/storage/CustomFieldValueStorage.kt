/*
 * Applies synced custom field value changes to the local repository. Creates only clear the
 * pending sync actions for the sent uuids. Deletes remove items by uuid. Updates map the entities
 * to values for the workspace and save them. Each result is logged under one tag.
 */
package app.sync.storage

import app.customfield.data.CustomFieldRepository
import app.customfield.model.CustomFieldValue
import app.sync3.logCompletable
import app.sync3.deferSyncAction as withUuids
import app.sync4.SyncEntity
import app.sync4.TaskSyncRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Storage repository for [CustomFieldValue] that saves updated values
 * and clears sync actions for sent changes.
 */
class CustomFieldValueStorage(
    val repository: CustomFieldRepository,
    val mapper: CustomFieldMapper,
) : TaskSyncRepository {

    override fun fetchEntities(workspaceId: String): Single<List<SyncEntity>> {
        return repository.getItemsByWorkspace(workspaceId).map { it }
    }

    override fun createEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        // distinct() means a uuid sent twice is cleared once: for example, [a, b, a] clears [a,
        // b].
        val changesSent = entities.map { it.uuid }.distinct()
        return repository.clearSyncAction(changesSent)
            .logCompletable("CustomFieldValueStorageRepository", changesSent, "changesSent")
    }

    override fun deleteEntities(
        entities: List<SyncEntity>,
        workspaceId: String
    ): Completable {
        return entities
            .withUuids { uuids -> repository.removeItems(uuids) }
            .logCompletable("CustomFieldValueStorageRepository", entities, "delete")
    }

    override fun updateEntities(
        entities: List<SyncEntity>,
        workspaceId: String
    ): Completable =
        Completable.defer {
            val updates = mapper.mapFieldEntities(entities, workspaceId)
            if (updates.isEmpty()) {
                return@defer Completable.complete()
            }
            return@defer repository.saveItems(updates)
        }.logCompletable("CustomFieldValueStorageRepository", entities, "update")

    companion object
}
