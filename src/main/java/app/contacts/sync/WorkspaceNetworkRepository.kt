/*
 * Sends workspace settings to the server under the sync service contract. Push and sync are no-ops
 * that complete or finish empty. resolveEntities updates the first Workspace among the entities
 * through WorkspaceApi, then emits a result with three empty lists.
 */
package app.contacts.sync

import app.context.di.UserStorage
import app.sync3.logMaybe
import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.SyncService
import app.workspace.WorkspaceDC as Workspace
import app.workspace.WorkspaceApi
import io.reactivex.Completable
import io.reactivex.Maybe

private const val TAG = "WorkspaceNetworkRepository"

class WorkspaceNetworkRepository(
    private val userSettings: UserStorage,
    private val workspaceApi: WorkspaceApi,
) : SyncService {

    override fun pushEntities(entities: List<SyncEntity>, workspaceId: String?): Completable {
        return Completable.complete()
    }

    override fun syncEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> {
        return Maybe.empty()
    }

    override fun resolveEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> {
        // The lookup runs inside defer, so a list without any Workspace makes first() throw at
        // subscription and the Maybe errors instead of emitting.
        return Completable.defer { updateWorkspaceSettings(entities) }
            .andThen(Maybe.just(SyncNetworkResult(emptyList(), emptyList(), emptyList())))
            .logMaybe(TAG, entities, "update")
    }

    private fun updateWorkspaceSettings(entities: List<SyncEntity>): Completable {
        // Any Workspace after the first is ignored.
        val workspace = entities.filterIsInstance<Workspace>().first()
        return workspaceApi.updateWorkspace(userSettings.sessionId, workspace)
    }
}
