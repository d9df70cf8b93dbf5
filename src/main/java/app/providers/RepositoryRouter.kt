/*
 * Routes local entity operations to the SyncOperations registered for each SyncEntityType. Every
 * method resolves the repository through repositoryFor, which is deferred, so the lookup happens
 * on subscription. The write methods skip the lookup entirely for an empty list, while
 * observeChanges always performs it.
 */
package app.providers

import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncError
import app.sync4.SyncErrorType
import app.sync4.SyncOperations
import io.reactivex.Completable
import io.reactivex.Single

class RepositoryRouter(
    private val repos: Map<SyncEntityType, SyncOperations>,
) {
    /**
     * Emits the repository's loadEntities result once, as a Single, and fails with the lookup
     * error if the type is unregistered.
     */
    fun observeChanges(type: SyncEntityType, workspaceId: String?): Single<List<SyncEntity>> =
        repositoryFor(type).flatMap { it.loadEntities(workspaceId) }

    fun upsertEntities(entities: List<SyncEntity>, type: SyncEntityType, workspaceId: String?): Completable =
        Completable.defer {
            if (entities.isEmpty()) return@defer Completable.complete()
            // Completes once the resolved repository's removeEntities completes; a lookup failure
            // fails this Completable instead.
            repositoryFor(type).flatMapCompletable { it.removeEntities(entities, workspaceId) }
        }

    fun deleteEntities(entities: List<SyncEntity>, type: SyncEntityType, workspaceId: String?): Completable =
        Completable.defer {
            if (entities.isEmpty()) return@defer Completable.complete()
            repositoryFor(type).flatMapCompletable { it.uploadEntities(entities, workspaceId) }
        }

    fun updateEntities(
        entities: List<SyncEntity>,
        type: SyncEntityType,
        workspaceId: String?,
        isFirstSync: Boolean
    ): Completable =
        Completable.defer {
            if (entities.isEmpty()) return@defer Completable.complete()
            // isFirstSync is passed unchanged to uploadInitialEntities; this method never branches
            // on it.
            repositoryFor(type).flatMapCompletable { it.uploadInitialEntities(entities, workspaceId, isFirstSync) }
        }

    // UNKNOWN types are routed to a no-op repository; unregistered types fail.
    private fun repositoryFor(type: SyncEntityType): Single<SyncOperations> =
        Single.defer {
            if (type == SyncEntityType.UNKNOWN) return@defer Single.just(SyncOperations.noOp)
            val repository = repos[type]
                ?: return@defer Single.error(SyncError(SyncErrorType.UNKNOWN, "==type:$type"))
            Single.just(repository)
        }
}
