/*
 * Restores one workspace by asking the sync orchestrator to sync that id in RESTORE mode and
 * timing the resulting Completable under a tag that carries the id.
 */
package gardator

import app.analytics.logTimeCompletable
import app.providers.SyncMode
import app.providers.SyncOrchestrator
import io.reactivex.Completable

class RestoreCollabUseCase(
    private val syncManager: SyncOrchestrator
) : BoardSyncRepository {

    override fun syncWorkspace(workspaceId: String): Completable =
        syncManager.syncWorkspace(workspaceId, SyncMode.RESTORE)
            .logTimeCompletable(tag = "RestoreCollabUseCase:restore:$workspaceId")
}
