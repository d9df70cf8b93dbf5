/*
 * A SyncTask that syncs a workspace by requesting a CHANGES-mode sync from SyncOrchestrator,
 * passing the workspace uuid and params through unchanged.
 */
package app.sync3

import app.businesscard.sync.SyncTask
import app.providers.SyncMode
import app.providers.SyncOrchestrator
import io.reactivex.Completable

class WorkspaceChangesSyncer(private val syncManager: SyncOrchestrator) : SyncTask {
    override fun sync(workspaceUuid: String, params: Any?): Completable {
        return syncManager.syncWorkspace(workspaceUuid, SyncMode.CHANGES, params)
    }
}
