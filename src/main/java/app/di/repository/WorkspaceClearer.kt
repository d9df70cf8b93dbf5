package app.di.repository

import io.reactivex.Completable

/**
 * Restores the stored data of one workspace from the server, given its id.
 */
interface WorkspaceClearer {
    fun restore(workspaceId: String): Completable
}
