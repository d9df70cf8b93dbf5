/*
 * Deletes a workspace through WorkspaceUseCase unless it is the active one, then runs the
 * local-calls sync on completion.
 */
package app.sync2

import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import io.reactivex.Completable
import workspace.WorkspaceRepository

class WorkspaceDeleter(
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceUseCase: WorkspaceUseCase,
    private val syncUseCase: SyncLocalCallsUseCase,
) {

    fun deleteWorkspace(name: String): Completable {
        // Takes only the current active workspace. The chain errors if the stream completes
        // without one.
        return workspaceRepository.observeActiveWorkspace()
            .firstOrError()
            .flatMapCompletable { removeWorkspace(name, it) }
            .syncOnComplete(syncUseCase)
    }

    private fun removeWorkspace(name: String, workspace: WorkspaceDTO): Completable {
        // The given name is compared to the active workspace's uuid. A match turns the deletion
        // into a no-op that still completes.
        return if (workspace.uuid == name) {
            Completable.complete()
        } else {
            workspaceUseCase.deleteWorkspace(name)
        }
    }
}
