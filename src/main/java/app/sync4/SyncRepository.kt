/*
 * Adds local observe, create, update and delete calls to the sync operations and routes the four
 * inherited operations onto them. Each inherited operation checks the workspace id inside a defer:
 * a null id runs one of the local calls, and any other id completes without touching the
 * repository. Implementers therefore supply only the local calls.
 */
package app.sync4

import io.reactivex.Completable
import io.reactivex.Single

interface SyncRepository : SyncOperations {
    fun observeChanges(): Single<List<SyncEntity>>
    fun createEntities(entities: List<SyncEntity>): Completable
    fun updateEntities(entities: List<SyncEntity>): Completable
    fun deleteEntities(entities: List<SyncEntity>): Completable

    // Without a workspace the repository handles the entities locally; with one, nothing is done here.
    override fun loadEntities(workspaceId: String?): Single<List<SyncEntity>> =
        Single.defer {
            // Deferring means observeChanges is not called until subscription, and it is called
            // again on each resubscribe.
            when (workspaceId) {
                null -> observeChanges()
                else -> Single.just(emptyList<SyncEntity>())
            }
        }

    /**
     * Because of defer, workspaceId is checked and deleteEntities is called at subscription, and
     * again on every resubscribe.
     */
    override fun uploadEntities(entities: List<SyncEntity>, workspaceId: String?): Completable =
        Completable.defer {
            when (workspaceId) {
                null -> deleteEntities(entities)
                else -> Completable.complete()
            }
        }

    override fun removeEntities(entities: List<SyncEntity>, workspaceId: String?): Completable =
        Completable.defer {
            // As in uploadEntities, only the null-workspace branch reaches the repository, and any
            // id yields an already completed Completable.
            when (workspaceId) {
                null -> createEntities(entities)
                else -> Completable.complete()
            }
        }

    override fun uploadInitialEntities(
        entities: List<SyncEntity>,
        workspaceId: String?,
        isFirstSync: Boolean
    ): Completable =
        Completable.defer {
            when (workspaceId) {
                null -> updateEntities(entities)
                else -> Completable.complete()
            }
        }
}
