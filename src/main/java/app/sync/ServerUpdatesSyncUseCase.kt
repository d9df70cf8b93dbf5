/*
 * Pulls delta updates for one workspace batch by batch, caches them, then applies them to storage
 * and saves the last token. dispatchAction reads the stored token and hands it to getUpdates,
 * which calls getUpdatesWithRetry for each page and adds every batch to updatesCache; a batch with
 * no items ends the paging. The cached batches are then run in order through processBatch, which
 * splits them by type for storageCoordinator, and only after that is the new token stored.
 * cancelSync applies whatever the cache holds so far and stores its token unless that token is
 * temporary.
 */
package app.sync

import android.content.Context
import app.analytics.logTimeCompletable
import app.di4.DebugLogger
import app.log.log
import app.logout.is410Http
import app.logout.isHttpCode
import app.navigation.ScreenKey
import com.gojuno.koptional.Optional
import app.providers.RepositoryRouter
import app.sync3.logConnection
import app.sync4.SyncAction
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.sync4.WorkspaceActionSource
import app.updates.ServerUpdateToken
import app.updates.ServerUpdates
import app.updates.UpdatesDelegateProvider
import app.util2.hasActiveNetwork
import app.util2.retrySingleWithBackoff
import app.util2.unwrapValue
import app.workspace.StreamItem
import io.reactivex.Completable
import io.reactivex.Single
import stream.updates.StreamResponse

class ServerUpdatesSyncUseCase(
    private val context: Context,
    private val storageCoordinator: RepositoryRouter,
    private val delegateCoordinator: UpdatesDelegateProvider,
    private val serverUpdatesListener: NetworkCoordinator,
) : WorkspaceActionSource {

    companion object {
        private const val tag = "ServerUpdatesSyncUseCase"
    }

    /**
     * hasNextToken is filled from whether the batch had items, not from the server's token;
     * getUpdates keeps requesting pages while it is true.
     */
    private data class NextUpdateToken(
        val hasNextToken: Boolean,
        val updateToken: String,
    )

    /**
     * Shared by dispatchAction, getUpdates and cancelSync; every call on it takes the workspace
     * id, and dispatchAction clears that workspace's entries when a run starts and when it ends.
     */
    private val updatesCache = ServerUpdates<StreamItem>()

    /**
     * Requests one batch of updates with retry and adds its items to the cache
     * @param workspaceId for which workspace to pull the updates
     * @param token sync token to continue from
     * @return a [Single] containing the new token and whether the batch had items
     */
    private fun getUpdatesWithRetry(
        workspaceId: String?,
        token: String?,
        params: Any?,
    ): Single<NextUpdateToken> {
        /**
         * doOnError sits before the retry, so each failed attempt is logged, not only the last; a
         * retry is allowed only with an active network and when the error is not HTTP 410, 401 or
         * 504.
         */
        return requestUpdates(workspaceId, token, params)
            .doOnError { error ->
                DebugLogger.logError(
                    ScreenKey.SYNC.name,
                    "getUpdatesV2 error before backoff",
                    error
                )
            }
            .retrySingleWithBackoff(retries = 3, condition = {
                context.hasActiveNetwork() &&
                        !it.is410Http() &&
                        !it.isHttpCode(401) &&
                        !it.isHttpCode(504)
            })
            .flatMap { batch ->
                log(ScreenKey.STREAM_TAG) {
                    "getUpdates: workspaceId::$workspaceId token::$token"
                }
                DebugLogger.logDebug(
                    tag,
                    "${workspaceScopeName(workspaceId)} :: Stream syncBatch items count: ${batch.items.size}"
                )
                log(ScreenKey.STREAM_TAG) {
                    "Stream syncBatch items count: ${batch.items.size}"
                }
                val newToken = batch.updateToken
                // An empty batch marks the end of paging: it yields hasNextToken false, and
                // getUpdates then processes the cache and stores this batch's token.
                val hasItems = batch.items.isNotEmpty()
                log(ScreenKey.ERROR_410) {
                    "getUpdates: token::${token} ->::${newToken}:::::::::::::${workspaceId}::${this@ServerUpdatesSyncUseCase}"
                }
                DebugLogger.logInfo(
                    tag,
                    "${workspaceScopeName(workspaceId)} :: getUpdates: batch: ${newToken} :: $hasItems"
                )
                log(ScreenKey.STREAM_TAG) { "getUpdates: batch: ${newToken} :: $hasItems" }
                // fromAction delays the cache write until subscription, so the NextUpdateToken is
                // emitted only after this batch, an empty one included, is in the cache.
                Completable.fromAction {
                    updatesCache.addBatch(
                        batch.items,
                        workspaceId,
                        ServerUpdateToken(newToken, hasItems)
                    )
                }.andThen(Single.just(NextUpdateToken(hasItems, newToken)))
            }
    }

    private fun processBatch(
        items: List<StreamItem>,
        workspaceId: String?,
        isFirstSync: Boolean,
    ): Completable = Completable.defer {
        // UNKNOWN items are dropped here, so no storage call is made for them; a batch of three
        // CONTACT items and one UNKNOWN yields one group of three.
        val groupedItems = items
            .filter { it.type != SyncEntityType.UNKNOWN }
            .groupBy { it.type }
        // merge subscribes to all per-type Completables together, so types are not stored in a
        // fixed order, and an error in any type fails the whole batch.
        Completable.merge(
            groupedItems
                .map { (type, items) -> processItemsOfType(items, type, workspaceId, isFirstSync) }
        )
    }.logSyncAction(
        tag = tag,
        action = "processBatch",
        workspaceId = workspaceId
    )

    /**
     * Stores the updated items and removes the deleted items of the given type
     */
    private fun processItemsOfType(
        items: List<StreamItem>,
        type: SyncEntityType,
        workspaceId: String?,
        isFirstSync: Boolean,
    ): Completable = Completable.defer {
        log(ScreenKey.STREAM_TAG) {
            "process model:${items.size} type:${type.toString()}"
        }
        // Items whose syncStatus equals SyncStatus.default are skipped; the type filter repeats
        // processBatch's grouping, so a mixed list passed here still only touches this type.
        val itemsOfType = items
            .filter { it.syncStatus != SyncStatus.default }
            .filter { it.type == type }
        // With nothing left, no storage call is made at all.
        if (itemsOfType.isEmpty()) {
            return@defer Completable.complete()
        }
        val updatedItems = itemsOfType
            .sortedBy { it.type.order }
            .filter { item -> item.syncStatus.state == SyncAction.UPDATE }
        log(ScreenKey.STREAM_TAG) {
            "storageCoordinator.update - type:${type.toString()}:entities${updatedItems.size}"
        }
        // Only UPDATE and DELETE states reach storage, and items in any other state are dropped;
        // update and delete run together through mergeArray, so their relative order is not fixed.
        val update = storageCoordinator.updateEntities(updatedItems, type, workspaceId, isFirstSync)
        val delete = storageCoordinator.deleteEntities(
            itemsOfType.filter { item -> item.syncStatus.state == SyncAction.DELETE }, type, workspaceId
        )
        Completable.mergeArray(update, delete)
    }.logSyncAction(
        tag = tag,
        action = "process",
        workspaceId = workspaceId
    )

    /**
     * Processes the cached items and stores their token when a sync is canceled
     */
    fun cancelSync(workspaceId: String?): Completable {
        // defer reads the cache at subscription, so this call only finds items while the
        // dispatchAction run has not yet reached its doFinally clear.
        return Completable.defer {
            val pendingUpdates = updatesCache.copyItems(workspaceId)
            DebugLogger.logDebug(tag, "onSyncCanceled: items token: ${pendingUpdates.getToken()}")
            // With no token, or a temporary one, the call completes without processing or storing
            // anything.
            pendingUpdates.getToken()?.let { serverUpdateToken ->
                if (!serverUpdateToken.temporary) {
                    // All cached items are flattened into one list and processed as a single batch
                    // with isFirstSync false, so types from different pages are stored together;
                    // the token is stored only if processing succeeds.
                    processBatch(pendingUpdates.toList(), workspaceId, false)
                        .andThen(storeTokenForWorkspace(workspaceId, serverUpdateToken.token))
                        .doOnComplete {
                            DebugLogger.logDebug(tag, "onSyncCanceled: DONE")
                        }
                } else {
                    Completable.complete()
                }
            } ?: Completable.complete()
        }
    }

    /**
     * Triggers a sync request to fetch and process delta updates from the stream
     */
    override fun dispatchAction(
        workspaceId: String?,
        params: Any?,
    ): Completable {
        // When it.unwrapValue() yields null, getUpdates defaults isFirstSync to true for every
        // storage update of the run. The cache is cleared on subscribe, so leftovers from an
        // earlier run are not processed again, and it is cleared again on completion, error or
        // dispose.
        return getTokenForWorkspace(workspaceId)
            .flatMapCompletable { getUpdates(workspaceId, it.unwrapValue(), params) }
            .doOnComplete {
                // doOnComplete runs before doFinally, so the listener gets the snapshot before the
                // cache is cleared; it is not called on error or dispose.
                serverUpdatesListener.sync(
                    updatesCache.toServerUpdateItems(workspaceId)
                )
            }
            .doFinally { updatesCache.clear(workspaceId) }
            .doOnSubscribe { updatesCache.clear(workspaceId) }
            .logSync(tag)
            .logConnection(context, tag, "sync")
            .logTimeCompletable(
                msg = "$tag:${workspaceScopeName(workspaceId)}"
            )
    }

    private fun requestUpdates(
        workspaceId: String?,
        token: String?,
        params: Any?,
    ): Single<StreamResponse> {
        // Each request looks up the workspace's delegate afresh, and token reads and writes below
        // go through the same lookup.
        return delegateCoordinator.getDelegate(workspaceId)
            .flatMap { it.getUpdates(workspaceId, token, params) }
    }

    private fun getTokenForWorkspace(workspaceId: String?): Single<Optional<String>> {
        return delegateCoordinator.getDelegate(workspaceId)
            .flatMap { it.getOptionalToken(workspaceId) }
    }

    private fun storeTokenForWorkspace(workspaceId: String?, token: String): Completable {
        return delegateCoordinator.getDelegate(workspaceId)
            .flatMapCompletable { it.setToken(workspaceId, token) }
    }

    /**
     * Fetches updates from the given token. If the batch had items, the next batch is fetched;
     * otherwise the cached items are processed and the new token is stored
     */
    private fun getUpdates(
        workspaceId: String?,
        initialToken: String?,
        params: Any?,
        isFirstSync: Boolean = initialToken == null,
    ): Completable {
        // concatMap recurses for each page with items, so pages are fetched strictly one after
        // another, and isFirstSync from the first call is kept throughout. Example: token T0 gives
        // items and T1, T1 gives items and T2, T2 gives no items and T3; all cached batches are
        // then processed in order and T3 is stored.
        return getUpdatesWithRetry(workspaceId, initialToken, params).toFlowable()
            .concatMap { (hasNextToken, nextToken) ->
                if (hasNextToken) {
                    // The next batch goes the same way, until one comes back empty
                    getUpdates(workspaceId, nextToken, params, isFirstSync)
                        .toFlowable<NextUpdateToken>()
                } else {
                    // fromCallable reads the cache at subscription, after the earlier batches were
                    // added. The batches are written one after another, so an item may refer to
                    // one that the server handed on in an earlier batch.
                    Single.fromCallable {
                        // The token is stored only after every cached batch is processed, so if
                        // processing fails the old token stays and the next run fetches from it
                        // again.
                        updatesCache.getBatches(workspaceId)
                    }.flatMapCompletable { batches ->
                        Completable.concat(batches.map { processBatch(it, workspaceId, isFirstSync) })
                    }.andThen(storeTokenForWorkspace(workspaceId, nextToken))
                        .toFlowable<NextUpdateToken>()
                }
            }
            .ignoreElements()
            .logConnection(context, tag, "getUpdates")
    }
}
