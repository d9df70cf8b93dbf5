package ai.sync.calls.stream.workspace.domain

import ai.sync.calls.calls.data.AppDatabase
import analytics.AnalyticsTracker
import app.contact.details.ActiveContactLink
import app.contacts.di.SyncLocalCallsUseCase
import app.context.di.UserStorage
import app.di4.NetworkInterceptors
import app.workspace.WorkspaceDC
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceTagCounter
import app.workspace2.hasActiveWorkspace
import io.reactivex.Completable
import workspace.WorkspaceRepository

/**
 * Chooses, stores and removes the user's workspaces: the active workspace id lives in
 * WorkspacePreferences, the workspaces themselves in the workspace table.
 */
class WorkspaceUseCase(
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceManager: WorkspacePreferences,
    private val workspaceTagCounter: WorkspaceTagCounter,
    private val database: AppDatabase,
    private val syncLocalCallsUseCase: SyncLocalCallsUseCase,
    private val userSettings: UserStorage,
    private val analyticsTracker: AnalyticsTracker,
    private val activeContactLink: ActiveContactLink,
) {

    /** Makes the workspace active, forgets the contact link of the old one and syncs the new one. */
    fun changeWorkspace(workspaceId: String): Completable = Completable.fromCallable {
        NetworkInterceptors.DebugLogger.logDebug(TAG, "changeWorkspace : $workspaceId")
        workspaceRepository.activateWorkspace(workspaceId)
        workspaceManager.setWorkspaceWasChosen(true)
        activeContactLink.clearChange()
        syncLocalCallsUseCase.syncLocalCalls(workspaceId)
    }

    /** Leaves no workspace active, as after the user was removed from the active one. */
    fun clearActiveWorkspace(): Completable = Completable.fromCallable {
        workspaceManager.clearWorkspace()
        activeContactLink.clearChange()
    }

    /** Loads the user's workspaces from the server and stores them. */
    fun initWorkspaces(): Completable =
        workspaceRepository.fetchWorkspaces().flatMapCompletable { workspaces ->
            Completable.fromCallable { storeWorkspaces(workspaces) }
        }

    /**
     * Saves the workspaces (each with its tag board) in one transaction; when none is active yet,
     * the first one becomes active.
     */
    fun storeWorkspaces(workspaces: List<WorkspaceDC>) {
        database.runInTransaction { workspaces.forEach { workspaceRepository.saveWorkspace(it); workspaceTagCounter.countTagsInWorkspace(it.uuid) } }
        val first = workspaces.firstOrNull() ?: return
        if (!workspaceManager.hasActiveWorkspace) workspaceRepository.activateWorkspace(first.uuid)
    }

    /** Removes the workspace and its row from this device. */
    fun deleteWorkspace(workspaceId: String): Completable = Completable.fromCallable {
        workspaceRepository.deleteWorkspaces(listOf(workspaceId))
    }

    private companion object {
        const val TAG = "WorkspaceUseCase"
    }
}
