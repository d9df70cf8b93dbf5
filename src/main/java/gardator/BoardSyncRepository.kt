/*
 * Declares a workspace sync, keyed by workspace id, reported as an Rx Completable.
 */
package gardator

import io.reactivex.Completable

interface BoardSyncRepository {
    fun syncWorkspace(workspaceId: String): Completable
}
