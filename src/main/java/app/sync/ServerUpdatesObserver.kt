/*
 * Republishes server update snapshots passed to sync and turns them into per-workspace counts of
 * matching items. A PublishRelay keeps no past snapshot, so an observer only counts snapshots
 * pushed after it subscribes. countItems is observeFiltered with a filter on item type and state.
 */
package app.sync

import app.di4.DebugLogger
import app.sync4.SyncAction
import app.sync4.SyncEntityType
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class ServerUpdatesObserver : NetworkCoordinator, UpdateCountProvider {
    private val snapshots: PublishRelay<ServerUpdatesSnapshot> = PublishRelay.create()

    companion object {

        private fun ServerUpdatesSnapshot.matchesWorkspace(workspaceId: String?): Boolean {
            return this.workspaceId == workspaceId
        }

        private fun ServerUpdatesSnapshot.countMatching(filter: (ServerUpdateItem) -> Boolean): Int {
            return filterItems(filter).itemCount()
        }

        private fun Int?.logCount() {
            DebugLogger.instance.log("ServerUpdatesObserver", "observeCount: NEXT: $this")
        }
    }

    override fun sync(snapshot: ServerUpdatesSnapshot) {
        this.snapshots.accept(snapshot)
    }

    override fun countItems(
        workspaceId: String?,
        itemType: SyncEntityType,
        state: SyncAction
    ): Observable<Int> {
        return observeFiltered(workspaceId) { it.type == itemType && it.state == state }
    }

    fun observeFiltered(
        workspaceId: String?,
        filter: (ServerUpdateItem) -> Boolean
    ): Observable<Int> {
        // Snapshots for other workspaces are skipped. A count equal to the last one emitted to
        // this subscriber is dropped, so counts of 3, 3, 5 are seen as 3, 5.
        return snapshots
            .filter { it.matchesWorkspace(workspaceId) }
            .map { it.countMatching(filter) }
            .distinctUntilChanged()
            .doOnNext { it.logCount() }
    }

}
