/*
 * Restores everything by asking the sync orchestrator to sync all data in RESTORE mode, timing the
 * Completable under a fixed tag.
 */
package gardator

import app.analytics.logTimeCompletable
import app.providers.SyncMode
import app.providers.SyncOrchestrator
import io.reactivex.Completable

class RestorePersonalCollabUseCase(
    private val syncManager: SyncOrchestrator
) : SyncTrigger {

    override fun sync(): Completable =
        syncManager.syncAll(SyncMode.RESTORE)
            .logTimeCompletable(tag = "RestorePersonalCollabUseCase:restore:personal")
}
