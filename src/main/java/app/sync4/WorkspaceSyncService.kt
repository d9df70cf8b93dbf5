package app.sync4

import io.reactivex.Completable
import io.reactivex.l_2

/**
 * Implementers supply the three workspace calls, which need a non-null id. The overrides below
 * narrow the nullable id before calling them.
 */
interface WorkspaceSyncService : SyncService {

    fun pushWorkspaceEntities(
        entities: List<SyncEntity>, workspaceId: String
    ): Completable

    fun pullWorkspaceEntities(
        entities: List<SyncEntity>, workspaceId: String
    ): l_2<SyncNetworkResult>

    fun fetchWorkspaceEntities(
        entities: List<SyncEntity>, workspaceId: String
    ): l_2<SyncNetworkResult>

    // Workspace calls only run when a workspace is set; otherwise they finish empty.
    override fun syncEntities(entities: List<SyncEntity>, workspaceId: String?): l_2<SyncNetworkResult> =
        l_2.c {
            when (workspaceId) {
                null -> l_2.h<SyncNetworkResult>()
                else -> fetchWorkspaceEntities(entities, workspaceId)
            }
        }

    /**
     * Deferred, so the null check runs at subscription rather than when pushEntities is called.
     */
    override fun pushEntities(entities: List<SyncEntity>, workspaceId: String?): Completable =
        Completable.defer {
            when (workspaceId) {
                null -> Completable.complete()
                else -> pushWorkspaceEntities(entities, workspaceId)
            }
        }

    override fun resolveEntities(entities: List<SyncEntity>, workspaceId: String?): l_2<SyncNetworkResult> =
        l_2.c {
            when (workspaceId) {
                null -> l_2.h<SyncNetworkResult>()
                else -> pullWorkspaceEntities(entities, workspaceId)
            }
        }
}
