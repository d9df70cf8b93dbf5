/*
 * Runs a sync by chaining workspace actions chosen by SyncMode, and tracks progress in a state
 * relay. syncAll and syncWorkspace both go through runSync. runSync asks each selected
 * WorkspaceActionSource for its Completable and runs them one after another. It moves the state to
 * PROCESS, ACTUAL or ERROR and hands any failure to LogoutHandler.
 */
package app.providers

import app.logout.LogoutHandler
import app.sync.CheckOrderUseCase
import app.sync.ClearUserDataHandler
import app.sync.AllClientChangesSyncUseCase
import app.sync.ServerUpdatesSyncUseCase
import app.sync4.WorkspaceActionSource
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class SyncOrchestrator(
    private val serverUpdatesSyncTask: ServerUpdatesSyncUseCase,
    private val clientChangesSyncUseCase: AllClientChangesSyncUseCase,
    private val clearSyncUseCase: ClearUserDataHandler,
    private val checkOrderUseCase: CheckOrderUseCase,
    private val errorsHandler: LogoutHandler,
) {
    /**
     * Holds the latest SyncState, starting at UNKNOWN; a relay never terminates, so a failed sync
     * only changes its value.
     */
    private val stateSubject = BehaviorRelay.createDefault<SyncState>(SyncState.UNKNOWN)

    fun syncAll(
        mode: SyncMode = SyncMode.CHANGES,
        params: Any? = null
    ): Completable = syncWorkspace(null, mode, params)

    fun syncWorkspace(
        workspaceId: String?,
        mode: SyncMode = SyncMode.CHANGES,
        params: Any? = null
    ): Completable = runSync(workspaceId, mode, params, false).ignoreElement()

    fun clearSync(workspaceId: String?): Completable =
        serverUpdatesSyncTask.cancelSync(workspaceId)

    private fun runSync(
        workspaceId: String?,
        mode: SyncMode,
        params: Any?,
        completeOnError: Boolean
    ): Single<Unit> {
        // dispatchAction is called for every use case here, at the moment runSync runs and before
        // anything subscribes; only the returned Completables wait.
        val useCases = useCasesFor(mode).map { it.dispatchAction(workspaceId, params) }
        // concat subscribes to each Completable only after the one before it completes, and stops
        // at the first error. In CHANGES mode, a failing client push therefore skips the server
        // update and the order check.
        val completable = Completable.concat(useCases)
            .doOnError { onSyncError(it) }
            .doOnComplete { onSyncStart() }
            .doOnSubscribe { onSyncInProgress(it) }
            .onErrorResumeNext { handleSyncError(it) }
        val finalCompletable = if (completeOnError) {
            completable.onErrorComplete()
        } else {
            completable
        }
        return finalCompletable.toSingle { Unit }
    }

    private fun useCasesFor(mode: SyncMode): List<WorkspaceActionSource> {
        return when (mode) {
            // FULL clears user data before pulling server updates; RESTORE skips both the clearing
            // and the client push.
            SyncMode.FULL -> listOf(clearSyncUseCase, serverUpdatesSyncTask, checkOrderUseCase)
            SyncMode.CHANGES -> listOf(clientChangesSyncUseCase, serverUpdatesSyncTask, checkOrderUseCase)
            SyncMode.RESTORE -> listOf(serverUpdatesSyncTask, checkOrderUseCase)
        }
    }

    private fun onSyncError(e: Throwable) {
        stateSubject.accept(SyncState.ERROR)
    }

    private fun onSyncStart() {
        stateSubject.accept(SyncState.ACTUAL)

    }

    private fun onSyncInProgress(disposable: Disposable) {
        stateSubject.accept(SyncState.PROCESS)
    }

    companion object {

    }

    private fun handleSyncError(throwable: Throwable): CompletableSource {
        return errorsHandler.handleError(throwable)
    }
}
