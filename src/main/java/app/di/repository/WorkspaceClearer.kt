package app.di.repository

import io.reactivex.Completable

/**
 * Clears the stored data of one workspace, given its id.
 */
interface WorkspaceClearer {
    fun clearWorkspace(workspaceId: String): Completable
}
