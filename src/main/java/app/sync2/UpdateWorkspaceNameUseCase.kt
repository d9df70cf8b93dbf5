package app.sync2

import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.workspace2.WorkspacePreferences
import io.reactivex.Completable
import workspace.WorkspaceRepository

/**
 * Renames the active workspace on this device. The row is left with a pending update, which the
 * sync started once the name is stored sends to the server.
 */
class UpdateWorkspaceNameUseCase(
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceManager: WorkspacePreferences,
    private val syncUseCase: SyncLocalCallsUseCase,
) {

    fun update(name: String): Completable =
        Completable.defer { workspaceRepository.renameWorkspace(workspaceManager.getCurrentActiveWorkspaceId(), name) }
            .syncOnComplete(syncUseCase)
}
