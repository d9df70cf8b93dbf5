/*
 * Syncs tag board items with CollabTagRepository. Fetch reads a workspace's unsynced items, and
 * create passes the sent uuids to sendItemChanges. Update and delete map the entities through
 * TagBoardItemMapper inside Completable.defer, so the mapping and the repository call both happen
 * when the result is subscribed. Each result is logged under TAG.
 */
package app.sync.storage

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import java.util.concurrent.Callable
import sync.ISyncEntity
import app.sync4.TaskSyncRepository
import syncutils.logCompletable
import app.collab.talvimex2.CollabTagRepository

class TagBoardItemStorageRepository(
    private val tagBoardRepository: CollabTagRepository,
    private val mapper: TagBoardItemMapper,
) : TaskSyncRepository {

    companion object {
        private const val TAG = "TagBoardItemStorageRepository"
    }

    /**
     * workspaceId is not passed on by delete or update; the repository calls take only items or
     * uuids.
     */
    override fun deleteEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        Completable.defer(DeleteItemsCallable(entities, mapper, tagBoardRepository))
            .logCompletable(TAG, entities, "delete")

    override fun updateEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        Completable.defer(UpdateItemsCallable(entities, mapper, tagBoardRepository))
            .logCompletable(TAG, entities, "update")

    /**
     * The map { it } passes each list through unchanged, letting it be typed as List<ISyncEntity>.
     */
    override fun fetchEntities(workspaceId: String): Single<List<ISyncEntity>> =
        tagBoardRepository.getNotSyncedItems(workspaceId).map { it }

    override fun createEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        tagBoardRepository.sendItemChanges(entities.map { it.uuid }).logCompletable(TAG, entities, "changesSent")

    /**
     * Holds the repository directly, unlike the column callable, which reaches it through its
     * storage.
     */
    class UpdateItemsCallable(
        private val entities: List<ISyncEntity>,
        private val mapper: TagBoardItemMapper,
        private val storage: CollabTagRepository,
    ) : Callable<CompletableSource> {
        // If no entity maps to an item, it completes without calling updateItems.
        override fun call(): CompletableSource =
            mapper.toItems(entities)
                .takeIf { it.isNotEmpty() }
                ?.let { storage.updateItems(it) }
                ?: Completable.complete()
    }

    class DeleteItemsCallable(
        private val entities: List<ISyncEntity>,
        private val mapper: TagBoardItemMapper,
        private val storage: CollabTagRepository,
    ) : Callable<CompletableSource> {
        /**
         * Only mapped items are deleted. Stream items without a TagBoardEntry payload are ignored,
         * and an empty result completes without calling deleteItems.
         */
        override fun call(): CompletableSource =
            mapper.toItems(entities).map { it.uuid }
                .takeIf { it.isNotEmpty() }
                ?.let { storage.deleteItems(it) }
                ?: Completable.complete()
    }
}
