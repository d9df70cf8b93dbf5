/*
 * Decides how a change is sent: changes with a workspace id complete at once, and all others run
 * syncAll in CHANGES mode through the shared ChangeQueue.
 */
package app.sync3

import app.providers.SyncMode
import app.providers.SyncOrchestrator
import io.reactivex.Completable

class SyncTrigger(
    private val syncManager: SyncOrchestrator,
    private val queue: ChangeQueue
) {
    fun sendChange(workspaceId: String?, params: Any?) : Completable {
        // With defer, the null check and the syncAll call happen only on subscription, and again
        // for each subscriber.
        return Completable.defer {
            if (workspaceId != null) {
                Completable.complete() // changes of workspace items are not sent here
            } else {
                queue.runSync(syncManager.syncAll(SyncMode.CHANGES, params))
            }
        }
    }
}
