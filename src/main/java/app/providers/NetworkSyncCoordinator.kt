/*
 * Sends batches of SyncEntity to the SyncService registered for their entity type, and logs when
 * each call starts and ends. Each public method waits until it is subscribed to. It returns at
 * once for an empty list. Otherwise it resolves the service through repositoryFor and passes the
 * service's stream to wrapSingle or wrapCompletable, which add the debug logging. UNKNOWN reaches
 * the no-op service, while a type missing from the map makes the whole chain fail with a
 * SyncError.
 */
package app.providers

import app.di4.Debug.DebugLogger
import app.sync3.summarizeList
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncError
import app.sync4.SyncErrorType
import app.sync4.SyncNetworkResult
import app.sync4.SyncService
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class NetworkSyncCoordinator(
    private val repos: Map<SyncEntityType, SyncService>,
) {

    /**
     * Emits the result of SyncService.syncEntities for the batch, logged as the "create" action.
     */
    fun createEntities(entities: List<SyncEntity>, type: SyncEntityType, workspaceId: String?): Maybe<SyncNetworkResult> =
        Maybe.defer {
            // Inside defer this check runs again on every subscription; an empty list completes
            // without a value, and no service lookup or logging happens.
            if (entities.isEmpty()) return@defer Maybe.empty()
            repositoryFor(type)
                .flatMapMaybe { repo ->
                    wrapSingle(repo.syncEntities(entities, workspaceId), "create", entities, repo)
                }
        }

    /**
     * Completes when SyncService.pushEntities completes for the batch; an empty batch completes
     * immediately without resolving a service.
     */
    fun deleteEntities(entities: List<SyncEntity>, type: SyncEntityType, workspaceId: String?): Completable =
        Completable.defer {
            if (entities.isEmpty()) return@defer Completable.complete()
            repositoryFor(type).flatMapCompletable { repo ->
                wrapCompletable(repo.pushEntities(entities, workspaceId), "delete", entities, repo)
            }
        }

    /**
     * Same shape as createEntities, but calls resolveEntities and logs under the "update" action.
     */
    fun updateEntities(entities: List<SyncEntity>, type: SyncEntityType, workspaceId: String?): Maybe<SyncNetworkResult> =
        Maybe.defer {
            if (entities.isEmpty()) return@defer Maybe.empty()
            repositoryFor(type).flatMapMaybe { repo ->
                wrapSingle(repo.resolveEntities(entities, workspaceId), "update", entities, repo)
            }
        }

    // UNKNOWN types are routed to a no-op service; unregistered types fail.
    private fun repositoryFor(type: SyncEntityType): Single<SyncService> =
        Single.defer {
            // UNKNOWN maps to SyncService.noOp. A type missing from the map fails with a
            // SyncError that carries no message, unlike the one from RepositoryRouter.
            if (type == SyncEntityType.UNKNOWN) return@defer Single.just(SyncService.noOp)
            val repository = repos[type]
                ?: return@defer Single.error(SyncError(SyncErrorType.UNKNOWN))
            Single.just(repository)
        }

    companion object {
        /**
         * Takes a Maybe. START is logged when the Maybe is subscribed, and DONE only when it
         * completes without a value, so a success emission or an error logs nothing more.
         */
        private fun <T> wrapSingle(single: Maybe<T>, action: String, entities: List<SyncEntity>, repo: SyncService): Maybe<T> =
            single
                .doOnSubscribe {
                    DebugLogger.logDebug(
                        tag = "SyncNetworkCoordinator",
                        description = "$action START: ${entities.summarizeList()} : $repo"
                    )
                }
                .doOnComplete {
                    DebugLogger.logDebug(
                        tag = "SyncNetworkCoordinator",
                        description = "$action DONE: ${entities.summarizeList()} : $repo"
                    )
                }

        /**
         * Completable form of wrapSingle: START is logged on subscribe and DONE on normal
         * completion, while an error passes through without a log line.
         */
        private fun wrapCompletable(
            completable: Completable,
            action: String,
            entities: List<SyncEntity>,
            repo: SyncService
        ): Completable =
            completable
                .doOnSubscribe {
                    DebugLogger.logDebug(
                        tag = "SyncNetworkCoordinator",
                        description = "$action START: ${entities.summarizeList()} : $repo"
                    )
                }
                .doOnComplete {
                    DebugLogger.logDebug(
                        tag = "SyncNetworkCoordinator",
                        description = "$action DONE: ${entities.summarizeList()} : $repo"
                    )
                }
    }

}
