/*
 * Network-facing sync contract with push, sync and resolve calls that take an optional workspace
 * id, plus a shared no-op implementation that does no work.
 */
package app.sync4

import io.reactivex.Completable
import io.reactivex.Maybe

interface SyncService {
    fun pushEntities(
        entities: List<SyncEntity>,
        workspaceId: String?
    ): Completable
    fun syncEntities(
        entities: List<SyncEntity>,
        workspaceId: String?
    ): Maybe<SyncNetworkResult>
    fun resolveEntities(
        entities: List<SyncEntity>,
        workspaceId: String?
    ): Maybe<SyncNetworkResult>

    companion object {
        val noOp: SyncService
            get() = NOOP

        // Created once, and noOp always returns this same object.
        private val NOOP: SyncService = object : SyncService {
            override fun pushEntities(entities: List<SyncEntity>, workspaceId: String?) = Completable.complete()
            // Maybe.empty completes with no value, so subscribers see onComplete and never
            // onSuccess.
            override fun syncEntities(entities: List<SyncEntity>, workspaceId: String?) = Maybe.empty<SyncNetworkResult>()
            override fun resolveEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> = Maybe.empty()
        }
    }
}
