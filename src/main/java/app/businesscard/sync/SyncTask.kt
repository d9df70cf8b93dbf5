/*
 * Defines a workspace-scoped sync job. deferSync builds the work only on subscription and skips a
 * null workspace.
 */
package app.businesscard.sync

import io.reactivex.Completable

interface SyncTask {

    fun sync(workspaceUuid: String, params: Any?): Completable

    fun deferSync(workspaceId: String?, params: Any?): Completable =
        Completable.defer {
            if (workspaceId != null) sync(workspaceId, params) else Completable.complete()
        }

}
