/*
 * Applies synced custom-field changes to the local custom-field store. Deletions hand the entities
 * to a shared deferred sync helper that calls deleteByUuids. Updates map the entities for the
 * workspace and save them all in one call. Creating and fetching do nothing: they complete at once
 * or emit an empty list.
 */
package app.sync.storage

import app.customfield.data.CustomFieldStore
import app.customfield.model.CustomField
import app.sync3.deferSyncAction
import app.sync3.logCompletable
import app.sync4.SyncEntity
import app.sync4.TaskSyncRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class CustomFieldStorageRepository @Inject constructor(val repository: CustomFieldStore, val mapper: EntityFieldMapper) : TaskSyncRepository {
    override fun createEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        val completable: Completable = Completable.complete()
        return completable
    }

    override fun deleteEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        return entities.deferSyncAction { repository.deleteByUuids(it) }.logCompletable("CustomFieldStorageRepository", entities, "delete")
    }

    override fun fetchEntities(workspaceId: String): Single<List<SyncEntity>> {
        val single: Single<List<SyncEntity>> = Single.just(emptyList())
        return single
    }

    override fun updateEntities(entities: List<SyncEntity>, workspaceId: String): Completable {
        // Mapping runs on each subscription, and if no fields result, saveAll is skipped and the
        // Completable completes.
        val completable = Completable.defer {
            val list = entities
            val items: List<CustomField> = mapper.mapFields(list, workspaceId)
            if (items.isEmpty()) {
                Completable.complete()
            } else {
                repository.saveAll(items)
            }
        }.logCompletable("CustomFieldStorageRepository", entities, "update")
        return completable
    }

    companion object
}
