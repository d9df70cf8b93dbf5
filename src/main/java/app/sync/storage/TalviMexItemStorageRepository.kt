package app.sync.storage

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import java.util.concurrent.Callable
import sync.ISyncEntity
import app.sync4.TaskSyncRepository
import syncutils.logCompletable
import app.collab.talvimex2.CollabTagRepository

class TalviMexItemStorageRepository(
    private val talviMexRepository: CollabTagRepository,
    private val mapper: TalviMexItemMapper,
) : TaskSyncRepository {

    companion object {
        private const val TAG = "TalviMexItemStorageRepository"
    }

    /**
     * Deferred, so mapping happens on subscription and is repeated on each resubscription.
     */
    override fun deleteEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        Completable.defer(DeleteItemsCallable(entities, mapper, talviMexRepository))
            .logCompletable(TAG, entities, "delete")

    override fun updateEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        Completable.defer(UpdateItemsCallable(entities, mapper, talviMexRepository))
            .logCompletable(TAG, entities, "update")

    /**
     * map { it } only widens the element type to ISyncEntity.
     */
    override fun fetchEntities(workspaceId: String): Single<List<ISyncEntity>> =
        talviMexRepository.getNotSyncedItems(workspaceId).map { it }

    /**
     * The uuids of all entities are sent, including ones the mapper would skip.
     */
    override fun createEntities(entities: List<ISyncEntity>, workspaceId: String): Completable =
        talviMexRepository.sendItemChanges(entities.map { it.uuid }).logCompletable(TAG, entities, "changesSent")

    class UpdateItemsCallable(
        private val entities: List<ISyncEntity>,
        private val mapper: TalviMexItemMapper,
        private val storage: CollabTagRepository,
    ) : Callable<CompletableSource> {
        // If nothing maps to an item, this completes without calling updateItems.
        override fun call(): CompletableSource =
            mapper.toItems(entities)
                .takeIf { it.isNotEmpty() }
                ?.let { storage.updateItems(it) }
                ?: Completable.complete()
    }

    class DeleteItemsCallable(
        private val entities: List<ISyncEntity>,
        private val mapper: TalviMexItemMapper,
        private val storage: CollabTagRepository,
    ) : Callable<CompletableSource> {
        /**
         * Only mapped items are deleted. Stream items without a TalviMexItem payload are ignored,
         * and an empty result completes without calling deleteItems.
         */
        override fun call(): CompletableSource =
            mapper.toItems(entities).map { it.uuid }
                .takeIf { it.isNotEmpty() }
                ?.let { storage.deleteItems(it) }
                ?: Completable.complete()
    }
}
