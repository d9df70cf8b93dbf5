/*
 * Lets implementers provide only the three workspace calls, which take a non-null workspace id.
 * The inherited push, sync and resolve calls decide at subscription whether to forward to them or
 * to finish without a network call.
 */
package app.sync4

import io.reactivex.Completable
import io.reactivex.Maybe

interface WorkspaceSyncService : SyncService {

    fun pushWorkspaceEntities(
        entities: List<SyncEntity>, workspaceId: String
    ): Completable

    fun pullWorkspaceEntities(
        entities: List<SyncEntity>, workspaceId: String
    ): Maybe<SyncNetworkResult>

    fun fetchWorkspaceEntities(
        entities: List<SyncEntity>, workspaceId: String
    ): Maybe<SyncNetworkResult>

    // Workspace calls only run when a workspace is set; otherwise they finish empty.
    override fun syncEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> =
        Maybe.defer {
            // Inside else the id is smart-cast to String, which the workspace call's parameter
            // requires.
            when (workspaceId) {
                null -> Maybe.empty<SyncNetworkResult>()
                else -> fetchWorkspaceEntities(entities, workspaceId)
            }
        }

    override fun pushEntities(entities: List<SyncEntity>, workspaceId: String?): Completable =
        Completable.defer {
            // The id check and the workspace push both wait until subscription and run again on
            // every resubscribe, and a null id gives an already completed Completable.
            when (workspaceId) {
                null -> Completable.complete()
                else -> pushWorkspaceEntities(entities, workspaceId)
            }
        }

    override fun resolveEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> =
        Maybe.defer {
            // Without an id, subscribers get onComplete with no result; otherwise the emitted
            // result comes from pullWorkspaceEntities.
            when (workspaceId) {
                null -> Maybe.empty<SyncNetworkResult>()
                else -> pullWorkspaceEntities(entities, workspaceId)
            }
        }
}
