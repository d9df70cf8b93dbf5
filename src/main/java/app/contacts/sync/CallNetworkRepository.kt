/*
 * Uploads call records to the server for sync. Create and update both keep only the CallInfo
 * entities, split them into pages of 50 and send each page through CallApi.syncCalls with the
 * session id as auth header. Per-page responses are collected and then dropped, so callers only
 * learn that the upload finished. Pushing does nothing.
 */
package app.contacts.sync

import app.provider.service.CallApi
import app.lanvorix.CallInfo
import app.calls.sync2.EmptySyncCalls
import app.calls.sync2.SyncBody
import app.calls.sync2.SyncCallDC
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.di4.DebugLogger
import network.handleSingleErrors
import app.context.di.UserStorage
import app.sync4.SyncEntity
import app.sync4.SyncEntityRepository
import app.sync4.SyncNetworkResult
import app.util2.retrySingle

class CallNetworkRepository(
    private val userSettings: UserStorage,
    private val callApi: CallApi,
    private val mapper: RemoteCallAdapter
) : SyncEntityRepository {

    /**
     * The server keeps calls; none is deleted one by one.
     */
    override fun pushEntities(entities: List<SyncEntity>, workspaceId: String?): Completable = Completable.complete()

    override fun createEntities(entities: List<SyncEntity>): Maybe<SyncNetworkResult> {
        return deferUpsertCalls(entities)
    }

    override fun updateEntities(entities: List<SyncEntity>): Maybe<SyncNetworkResult> {
        return deferUpsertCalls(entities)
    }

    /**
     * Filtering runs at subscription time through defer. With no CallInfo among the entities the
     * Maybe completes empty. Otherwise the Completable is turned into a Maybe that also completes
     * empty on success, so no SyncNetworkResult is emitted.
     */
    private fun deferUpsertCalls(entities: List<SyncEntity>): Maybe<SyncNetworkResult> {
        return Maybe.defer {
            val calls = entities.filterIsInstance<CallInfo>()
            if (calls.isEmpty()) Maybe.empty() else {
                upsertCallsPaged(calls).toMaybe()
            }
        }
    }

    private fun upsertCallsBatch(calls: List<CallInfo>): Single<SyncCallDC> {
        return Single.just(calls)
            .map { list ->
                SyncBody(
                    list.map {
                        mapper.convert(it)
                    },
                    0
                )
            }
            .flatMap { body: SyncBody ->
                if (body.feed.isEmpty()) {
                    Single.just(EmptySyncCalls.fallbackSyncCalls)
                } else {
                    // Errors left after handleSingleErrors and retrySingle(2) are replaced by
                    // defaultSyncCalls, so a failed page does not fail the whole upload.
                    callApi.syncCalls(getAuthHeader(), body)
                        .handleSingleErrors()
                        .retrySingle(2)
                        .onErrorReturn { EmptySyncCalls.defaultSyncCalls }
                }
            }
    }

    private fun getAuthHeader() = userSettings.sessionId

    private fun upsertCallsPaged(calls: List<CallInfo>): Completable {
        // For example, 120 calls become pages of 50, 50 and 20, and flatMapSingle subscribes to
        // each page without waiting for the previous one.
        return Observable.fromIterable(calls.chunked(50))
            .flatMapSingle { list ->
                upsertCallsBatch(list)
            }
            .toList()
            .ignoreElement()
            .doOnComplete {
                DebugLogger.instance.logDebug(TAG, "SYNC: upsertCallsPaged ALL DONE")
            }
    }

    companion object {
        private const val TAG = "CallNetworkRepository"
    }
}
