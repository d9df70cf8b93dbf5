/*
 * Pushes local changes of one entity type to the server. getSyncSteps reads pending entities from
 * storage and builds a create, an update and a delete step. Each step holds a Completable that
 * filters the entities by its own state and splits them into chunks of at most 200. It sends the
 * chunks one after another and writes the server result back to storage, and a failing chunk is
 * passed to the logout handler. Filtering is deferred, so no entity is sent until a step's
 * Completable is subscribed.
 */
package app.sync

import app.log.logD
import app.logout.LogoutHandler
import app.logout.SyncEntityErrorHandler
import app.navigation.ScreenKey
import app.providers.NetworkSyncCoordinator
import app.providers.RepositoryRouter
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncNetworkResult
import app.sync4.isCreated
import app.sync4.isDeleted
import app.sync4.isUpdated
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Single

class ClientChangesSyncUseCase(
    private val storageCoordinator: RepositoryRouter,
    private val networkCoordinator: NetworkSyncCoordinator,
    private val errorsHandler: LogoutHandler,
    private val entityErrorHandler: SyncEntityErrorHandler,
    private val entityType: SyncEntityType,
    private val workspaceId: String?
) {

    companion object {

        // Largest number of changed entities sent in one chunk
        private const val SYNC_BATCH_SIZE = 200

    }

    /**
     * One runnable unit of a sync. The action and type let a caller such as StepComparator order
     * steps before subscribing to their completables.
     */
    data class SyncStep(
        val syncState: SyncAction,
        val entityType: SyncEntityType,
        val syncCompletable: Completable
    )

    /**
     * Applies a create or update response to local storage. Tag board order entities are stored as
     * sent, with no error handling. For other types, entities that failed with a 5xx code are left
     * out of the upsert, and everything else is stored, including 4xx failures; the error handler
     * then gets the full result. wrong and wrongCodes are paired by index, so both lists must have
     * the same length.
     */
    private fun handleResult(
        result: SyncNetworkResult,
        entities: List<SyncEntity>,
        syncState: SyncAction
    ): Completable {
        val completable = when (entityType) {
            SyncEntityType.TAG_BOARD_ORDER -> {
                storageCoordinator.upsertEntities(
                    entities = entities,
                    type = entityType,
                    workspaceId = workspaceId
                )
            }
            else -> {
                // Failed entities paired with their status codes, keeping only the 5xx ones
                val syncError500 = result.wrong
                    .mapIndexed { index, entity -> entity to result.wrongCodes[index] }
                    .filter { (_, code) -> code / 100 == 5 }
                val error500EntitiesIds = syncError500
                    .map { (entity) -> entity.uuid }

                val not500Entities = entities
                    .filterNot { error500EntitiesIds.contains(it.uuid) }

                logD(ScreenKey.STREAM_TAG, { "SyncNetworkResult $result" })
                logD(ScreenKey.STREAM_TAG, { "error500EntitiesIds $error500EntitiesIds" })
                logD(ScreenKey.STREAM_TAG, { "not500Entities $not500Entities" })

                // concatArray starts the error handler only after the upsert has completed, and
                // skips it if the upsert fails.
                Completable.concatArray(
                    storageCoordinator.upsertEntities(
                        entities = not500Entities,
                        type = entityType,
                        workspaceId = workspaceId
                    ),
                    entityErrorHandler.handleSyncErrors(
                        result = result,
                        entityType = entityType,
                        workspaceId = workspaceId,
                        action = syncState
                    )
                )
            }
        }
        return completable
            .logSyncAction(
                tag = "ClientChangesSyncUseCase",
                type = entityType,
                action = "update",
                workspaceId = workspaceId
            )
    }

    private fun chunkEntities(
        entities: List<SyncEntity>,
        syncState: SyncAction
    ): Maybe<List<List<SyncEntity>>> {
        // Deferring means the entity list is filtered when the step runs, not when getSyncSteps
        // builds the step.
        return Maybe.defer { entities.filterByState(syncState) }
    }

    /**
     * Keeps the entities in the requested state and batches them. With 450 created entities,
     * CREATE gives chunks of 200, 200 and 50, while exactly 200 stays one chunk. No match, or an
     * action other than CREATE, UPDATE or DELETE, gives an empty Maybe, so the step completes
     * without a network call.
     */
    private fun List<SyncEntity>.filterByState(syncState: SyncAction): MaybeSource<List<List<SyncEntity>>> {
        val filteredChanges = filter {
            when (syncState) {
                SyncAction.CREATE -> it.isCreated
                SyncAction.UPDATE -> it.isUpdated
                SyncAction.DELETE -> it.isDeleted
                else -> return@filter false
            }
        }
        if (filteredChanges.isEmpty()) {
            return Maybe.empty()
        }
        if (filteredChanges.size > SYNC_BATCH_SIZE) {
            return Maybe.just(
                filteredChanges
                    .chunked(SYNC_BATCH_SIZE)
            )
        }
        return Maybe.just(
            listOf(filteredChanges)
        )
    }

    private fun deleteEntities(entities: List<SyncEntity>): Completable {
        return storageCoordinator.deleteEntities(
            entities = entities,
            type = entityType,
            workspaceId = workspaceId
        ).logSyncAction(
            tag = "ClientChangesSyncUseCase",
            type = entityType,
            action = "delete",
            workspaceId = workspaceId
        )
    }

    /**
     * Tag board order entities stay in local storage after a server delete; entities of other
     * types are removed locally too.
     */
    private fun deleteOrComplete(entities: List<SyncEntity>): Completable {
        return when (entityType) {
            SyncEntityType.TAG_BOARD_ORDER -> Completable.complete()
            else -> deleteEntities(
                entities = entities,
            )
        }
    }

    /**
     * Any error from sending or storing this chunk is logged and replaced by the logout handler's
     * Completable. Whether later chunks still run depends on what that handler returns.
     */
    private fun syncChunk(entities: List<SyncEntity>, syncState: SyncAction): Completable {
        return Maybe.just(
            entities
        )
            .flatMapCompletable { syncChunkByState(syncState, entities, it) }
            .onErrorResumeNext { logSyncError(it) }
    }

    /**
     * entities and it are the same list here. Create and update wait for the server result and
     * apply it through handleResult. Delete removes entities locally only after the server delete
     * completes, because andThen subscribes in order.
     */
    private fun syncChunkByState(
        syncState: SyncAction,
        entities: List<SyncEntity>,
        it: List<SyncEntity>
    ): CompletableSource {
        return when (syncState) {
            SyncAction.CREATE -> networkCoordinator
                .createEntities(
                    entities = entities,
                    type = entityType,
                    workspaceId = workspaceId
                )
                .flatMapCompletable {
                    handleCreateResult(entities, syncState, it)
                }
            SyncAction.UPDATE -> networkCoordinator
                .updateEntities(
                    entities = entities,
                    type = entityType,
                    workspaceId = workspaceId
                )
                .flatMapCompletable {
                    handleUpdateResult(entities, syncState, it)
                }
            SyncAction.DELETE -> networkCoordinator
                .deleteEntities(
                    entities = entities,
                    type = entityType,
                    workspaceId = workspaceId
                )
                .andThen(deleteOrComplete(entities))
            else -> Completable.complete()
        }
    }

    private fun handleCreateResult(
        entities: List<SyncEntity>,
        syncState: SyncAction,
        result: SyncNetworkResult
    ): CompletableSource {
        return handleResult(
            result = result,
            entities = entities,
            syncState = syncState
        )
    }

    private fun handleUpdateResult(
        entities: List<SyncEntity>,
        syncState: SyncAction,
        result: SyncNetworkResult
    ): CompletableSource {
        return handleResult(
            result = result,
            entities = entities,
            syncState = syncState
        )
    }

    private fun logSyncError(throwable: Throwable): CompletableSource {
        logD(ScreenKey.STREAM_TAG, { "onErrorResumeNext $throwable" })
        return errorsHandler.handleError(throwable)
    }

    private fun syncChunks(entities: List<SyncEntity>, syncState: SyncAction): Completable {
        return chunkEntities(entities, syncState)
            .flatMapCompletable { chunks -> syncEachChunk(syncState, chunks) }
    }

    /**
     * Completable.concat subscribes to each chunk only after the previous one completes, so chunks
     * are sent one at a time in list order.
     */
    private fun syncEachChunk(
        syncState: SyncAction,
        chunks: List<List<SyncEntity>>
    ): CompletableSource {
        return if (chunks.isNotEmpty()) {
            chunks
                .map { chunk ->
                    syncChunk(chunk, syncState)
                }
                .let { syncChunks ->
                    Completable.concat(syncChunks)
                }
        } else {
            Completable.complete()
        }
    }

    /**
     * The workspaceId parameter is used for the storage query and the step logging. Uploads and
     * local writes use the constructor's workspaceId.
     */
    fun getSyncSteps(workspaceId: String?): Single<List<SyncStep>> {
        return storageCoordinator
            .observeChanges(
                type = entityType,
                workspaceId = workspaceId
            )
            .map { createSyncSteps(workspaceId, it) }
    }

    private fun createSyncSteps(
        workspaceId: String?,
        entities: List<SyncEntity>
    ): List<SyncStep> {
        // With no pending changes, no steps are returned. Otherwise there are always three, in
        // CREATE, UPDATE, DELETE order, and each is given the same full list.
        return if (entities.isNotEmpty()) {
            listOf(
                SyncAction.CREATE,
                SyncAction.UPDATE,
                SyncAction.DELETE
            )
                .map {
                    SyncStep(
                        syncState = it,
                        entityType = entityType,
                        syncCompletable = syncChunks(entities, it)
                            .logSyncAction(
                                tag = "ClientChangesSyncUseCase",
                                type = entityType,
                                action = "sync",
                                workspaceId = workspaceId
                            )
                    )
                }
        } else {
            emptyList()
        }
    }

}
