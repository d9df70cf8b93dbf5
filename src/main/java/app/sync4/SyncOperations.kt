/*
 * Declares the reactive upload, initial upload, remove and load calls that sync backends
 * implement, plus a shared no-op instance for when no backend should act. The no-op completes
 * every Completable at once and loads an empty list.
 */
package app.sync4

import io.reactivex.Completable
import io.reactivex.Single

interface SyncOperations {
    fun uploadEntities(entities: List<SyncEntity>, workspaceId: String?): Completable
    fun uploadInitialEntities(entities: List<SyncEntity>, workspaceId: String?, isFirstSync: Boolean): Completable
    fun removeEntities(entities: List<SyncEntity>, workspaceId: String?): Completable
    fun loadEntities(workspaceId: String?): Single<List<SyncEntity>>

    companion object {
        val noOp: SyncOperations
            get() = NOOP

        // Built once with the companion and returned by every read of noOp.
        private val NOOP: SyncOperations = object : SyncOperations {
            override fun uploadEntities(entities: List<SyncEntity>, workspaceId: String?): Completable = Completable.complete()
            override fun uploadInitialEntities(
                entities: List<SyncEntity>,
                workspaceId: String?,
                isFirstSync: Boolean
            ) = Completable.complete()
            override fun removeEntities(entities: List<SyncEntity>, workspaceId: String?): Completable = Completable.complete()
            // A Single has to emit a value, so the no-op emits an empty list instead of completing
            // empty.
            override fun loadEntities(workspaceId: String?): Single<List<SyncEntity>> = Single.just(emptyList<SyncEntity>())
        }
    }
}
