/*
 * Changes the app's active workspace only when the requested one differs from the current one.
 * switchWorkspace reads the current id from WorkspacePreferences and hands the change to
 * WorkspaceUseCase. switchToContactWorkspace first compares the contact's workspace id with the
 * active one; when they differ, it resolves an id through the contact repository and then runs the
 * same switch path.
 */
package app.workspace2

import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase
import app.account2.abbreviate
import app.contacts.dao.ContactRepository
import app.di4.NetworkInterceptors
import app.util2.unwrapValue
import io.reactivex.Completable
import io.reactivex.CompletableSource

class WorkspaceSwitcher(
    private val workspaceManager: WorkspacePreferences,
    private val workspaceUseCase: WorkspaceUseCase,
    private val contactRepository: ContactRepository
) {
    fun switchWorkspace(workspaceId: String): Completable {
        // Uses only the first emitted id, so the comparison reflects the workspace at subscription
        // time.
        return workspaceManager
            .observeCurrentWorkspaceId()
            .flatMapCompletable { currentWorkspaceId -> switchWorkspaceIfDifferent(workspaceId, currentWorkspaceId) }
    }

    fun switchToContactWorkspace(contactUuid: String, contactWorkspaceId: String?): Completable {
        // defer runs the comparison at each subscription, not when this Completable is built.
        return Completable.defer { deferContactWorkspaceSwitch(contactUuid, contactWorkspaceId) }
    }

    private fun deferContactWorkspaceSwitch(contactUuid: String, contactWorkspaceId: String?): CompletableSource {
        return when {
            // A null contactWorkspaceId equals the current id only if that id is null too;
            // otherwise it falls through to the repository lookup.
            contactWorkspaceId == workspaceManager.getCurrentActiveWorkspaceId() -> Completable.complete()
            else -> contactRepository.getContactName(contactUuid)
                .flatMapCompletable { optionalWorkspaceUuid ->
                    val contactWorkspaceUuid = unwrapValue(optionalWorkspaceUuid)
                    when {
                        // Completes without switching when the lookup yields no value.
                        contactWorkspaceUuid == null -> Completable.complete()
                        else -> switchWorkspace(contactWorkspaceUuid)
                    }
                }
        }
    }

    private fun switchWorkspaceIfDifferent(
        workspaceUuid: String,
        currentWorkspaceId: String
    ): CompletableSource {
        return when(currentWorkspaceId) {
            // Requesting the current workspace again completes at once, with no logging and no
            // change call.
            workspaceUuid -> Completable.complete()
            else -> {
                NetworkInterceptors.DebugLogger.logDebug(
                    "SwitchWorkspaceUseCase",
                    "Switch : ${currentWorkspaceId.abbreviate()} -> ${workspaceUuid.abbreviate()}"
                )
                workspaceUseCase.changeWorkspace(workspaceUuid)
            }
        }
    }
}
