package app.sync.storage

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import java.util.concurrent.Callable
import sync.ISyncEntity
import app.sync4.TaskSyncRepository
import syncutils.deferSyncAction
import syncutils.logCompletable
import app.collab.talvimex2.CollabTagRepository

class TalviMexColumnStorageRepository(
    val talviMexRepository: CollabTagRepository,
    private val mapper: TalviMexColumnMapper,
) : TaskSyncRepository {

    companion object {
        private const val TAG = "TalviMexColumnStorageRepository"
    }

    /**
     * The list of deleted entities is logged together with the outcome of the delete.
     */
    override fun deleteEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        entities.deferSyncAction {
            talviMexRepository.deleteColumns(it)
        }.logCompletable(TAG, entities, "delete")

    /**
     * Deferred, so the entities are mapped when the Completable is subscribed, not when this
     * method is called.
     */
    override fun updateEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        Completable.defer(UpdateColumnsCallable(entities, mapper, this, workspaceId))
            .logCompletable(TAG, entities, "update")

    /**
     * map { it } only widens the element type to ISyncEntity.
     */
    override fun fetchEntities(workspaceId: String): Single<List<ISyncEntity>> =
        talviMexRepository.getNotSyncedColumns(workspaceId).map { it }

    /**
     * Only the uuids are sent, taken from every entity without mapping.
     */
    override fun createEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        talviMexRepository.sendColumnChanges(entities.map { it.uuid }).logCompletable(TAG, entities, "changesSent")

    class UpdateColumnsCallable(
        private val entities: List<ISyncEntity>,
        private val mapper: TalviMexColumnMapper,
        private val storage: TalviMexColumnStorageRepository,
        private val workspaceId: String,
    ) : Callable<CompletableSource> {
        // If nothing maps to a column, this completes without calling updateColumns.
        override fun call(): CompletableSource =
            mapper.toColumns(entities)
                .takeIf { it.isNotEmpty() }
                ?.let { storage.talviMexRepository.updateColumns(it, workspaceId) }
                ?: Completable.complete()
    }
}
