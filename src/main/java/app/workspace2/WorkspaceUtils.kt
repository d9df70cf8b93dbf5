/*
 * Rx and preference helpers for workspace ids. Id lists come from a fresh repository snapshot
 * through WorkspaceState, and the active id comes from WorkspacePreferences. A blank active id
 * counts as no workspace: it throws in the strict getter and is filtered out of streams.
 */
package app.workspace2

import app.util.nullIfBlank
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

// Returns the id, or throws an IllegalStateException with [msg] when it is missing or blank.
internal fun requireNotEmpty(workspaceId: String?, msg: String = "Empty workspace id"): String =
    workspaceId.nullIfBlank() ?: error(msg)

/**
 * Takes only the first id list the repository emits and runs the action for every id at once. It
 * completes after all the actions complete and fails as soon as one fails. An empty list completes
 * at once.
 */
fun WorkspaceState.flatMapEachWorkspace(
    actionByWorkspaceId: (String) -> Completable,
): Completable {
    return getWorkspacesIds()
        .firstOrError()
        .flatMapCompletable { workspaceIds ->
            Completable.merge(workspaceIds.map { actionByWorkspaceId(it) })
        }
}

/**
 * Throws IllegalStateException "No active workspace" when the stored id is blank.
 */
val WorkspacePreferences.currentActiveWorkspaceId: String
    get() = requireNotEmpty(getCurrentActiveWorkspaceId(), "No active workspace")

val WorkspacePreferences.hasActiveWorkspace: Boolean
    get() = getCurrentActiveWorkspaceId().isNotBlank()

/**
 * Subscribers never see a blank id, and consecutive equal ids are emitted once.
 */
val WorkspacePreferences.workspaceIdObservable: Observable<String>
    get() = activeWorkspaceIDObservable.filter { it.isNotBlank() }.distinctUntilChanged()

/**
 * Checks one repository snapshot rather than the cached subject, so the answer is current even
 * right after construction.
 */
fun WorkspaceState.observeWorkspaceExists(workspaceId: String): Single<Boolean> =
    getWorkspacesIds()
        .firstOrError()
        .map { workspaceIds -> workspaceIds.any { it == workspaceId } }

/**
 * fromCallable reads the id only on subscription, and a blank id reaches subscribers as onError
 * instead of a thrown exception.
 */
fun WorkspacePreferences.workspaceId(): Single<String> =
    Single.fromCallable { currentActiveWorkspaceId }

/** The current workspace id, as a stream for callers that chain Observables. */
fun observeCurrentWorkspaceId(workspaceManager: WorkspacePreferences): Observable<String> =
    workspaceManager.observeCurrentWorkspaceId().toObservable()

/**
 * The JVM name is needed because the getter of the currentActiveWorkspaceId extension compiles to
 * a static getCurrentActiveWorkspaceId taking WorkspacePreferences, the same signature as this
 * function.
 */
@JvmName("currentActiveWorkspaceIdOf")
fun getCurrentActiveWorkspaceId(workspaceManager: WorkspacePreferences): String =
    workspaceManager.getCurrentActiveWorkspaceId()
