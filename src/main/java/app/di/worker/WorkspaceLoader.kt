/*
 * Loads the workspace list from the repository and stores the subscription of every workspace it
 * returns.
 */
package app.di.worker

import io.reactivex.Completable
import workspace.WorkspaceRepository

class WorkspaceLoader(
    private val workspaceRepository: WorkspaceRepository
) {

    /**
     * Merges one save per workspace so they run together; an empty list completes at once, and an
     * error from the fetch or any save fails the result.
     */
    fun loadAll(): Completable =
        workspaceRepository.fetchWorkspaces()
            .flatMapCompletable { workspaces ->
                workspaces.map { workspaceRepository.saveSubscriptionAsync(it) }
                    .let { Completable.merge(it) }
            }
}
