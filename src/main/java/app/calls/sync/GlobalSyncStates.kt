/*
 * Turns SyviTecWorker work states into GlobalSyncState values tagged with their workspace id.
 * observeAllSyncStates follows the workspace id list and restarts per-workspace observation
 * whenever the list changes. It also merges in the states observed for a null workspace id.
 * observeInProgress reduces one workspace's states to a running flag.
 */
package app.calls.sync

import ai.sync.calls.syvitec.worker.SyviTecWorker
import android.content.Context
import app.network.WorkInfoObserver.WorkState
import app.sync.workspaceScopeName
import app.workspace2.WorkspaceState
import io.reactivex.Observable

object GlobalSyncStates {
    private fun mapToInProgress(syncState: GlobalSyncState): Boolean {
        return syncState.isInProgress()
    }

    private fun toSyncState(
        workspaceId: String?,
        state: WorkState
    ): GlobalSyncState {
        return GlobalSyncState(workspaceId, state)
    }

    private fun flattenWorkspaceSyncStates(
        context: Context,
        workspaceIds: List<String>
    ): Observable<GlobalSyncState> {
        return Observable.fromIterable(workspaceIds)
            .flatMap { workspaceId ->
                observeWorkspaceSyncState(context, workspaceId)
            }
    }

    private fun observeWorkspaceSyncState(
        context: Context,
        workspaceId: String
    ): Observable<GlobalSyncState> {
        return observeSyncState(context, workspaceId)
    }

    fun observeSyncState(
        context: Context,
        workspaceId: String?
    ): Observable<GlobalSyncState> {
        return SyviTecWorker.observe(context, workspaceId)
            .map { state -> toSyncState(workspaceId, state) }
    }

    fun observeAllSyncStates(
        context: Context,
        manager: WorkspaceState
    ): Observable<GlobalSyncState> {
        // switchMap disposes the previous list's streams when a new list arrives. The
        // null-workspace stream is merged outside it, so it outlives list changes. The last
        // distinctUntilChanged compares whole data values, so it drops only an exact repeat of the
        // value just before, whichever workspace that came from.
        return manager
            .observeWorkspaceIdsNormalized()
            .distinctUntilChanged()
            .switchMap { workspaceIds ->
                val range = workspaceIds
                flattenWorkspaceSyncStates(context, range)
            }
            .mergeWith(observeSyncState(context, null))
            .distinctUntilChanged()
    }

    fun GlobalSyncState.isInProgress(): Boolean {
        return state.isRunning()
    }

    fun GlobalSyncState.getTag(): String {
        return workspaceScopeName(workspaceId)
    }

    /**
     * Emits only when the flag flips, e.g. running, running, done gives true then false.
     */
    fun observeInProgress(context: Context, workspaceId: String?): Observable<Boolean> =
        observeSyncState(context, workspaceId)
            .map(::mapToInProgress)
            .distinctUntilChanged()

    data class GlobalSyncState(val workspaceId: String?, val state: WorkState)
}
