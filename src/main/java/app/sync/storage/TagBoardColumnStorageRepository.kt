/*
 * Syncs tag board columns with CollabTagRepository through the TaskSyncRepository calls. Fetch
 * reads a workspace's columns that are not yet synced, and create passes the sent uuids to
 * sendColumnChanges. Update maps the entities to columns with TagBoardColumnMapper inside
 * Completable.defer and stores them, and delete hands the entities to deleteColumns. Each result
 * is logged under TAG with the name of its step.
 */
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

/**
 * tagBoardRepository is public so that UpdateColumnsCallable can reach it through the storage
 * reference.
 */
class TagBoardColumnStorageRepository(
    val tagBoardRepository: CollabTagRepository,
    private val mapper: TagBoardColumnMapper,
) : TaskSyncRepository {

    companion object {
        private const val TAG = "TagBoardColumnStorageRepository"
    }

    override fun deleteEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        entities.deferSyncAction {
            tagBoardRepository.deleteColumns(it)
        }.logCompletable(TAG, entities, "delete")

    override fun updateEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        Completable.defer(UpdateColumnsCallable(entities, mapper, this, workspaceId))
            .logCompletable(TAG, entities, "update")

    /**
     * The map { it } passes each list through unchanged, letting it be typed as List<ISyncEntity>.
     */
    override fun fetchEntities(workspaceId: String): Single<List<ISyncEntity>> =
        tagBoardRepository.getNotSyncedColumns(workspaceId).map { it }

    override fun createEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        tagBoardRepository.sendColumnChanges(entities.map { it.uuid }).logCompletable(TAG, entities, "changesSent")

    class UpdateColumnsCallable(
        private val entities: List<ISyncEntity>,
        private val mapper: TagBoardColumnMapper,
        private val storage: TagBoardColumnStorageRepository,
        private val workspaceId: String,
    ) : Callable<CompletableSource> {
        // Runs when the deferred Completable is subscribed; if no entity maps to a column, it
        // completes without calling updateColumns.
        override fun call(): CompletableSource =
            mapper.toColumns(entities)
                .takeIf { it.isNotEmpty() }
                ?.let { storage.tagBoardRepository.updateColumns(it, workspaceId) }
                ?: Completable.complete()
    }
}
