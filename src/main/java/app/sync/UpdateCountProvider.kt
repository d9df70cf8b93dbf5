/*
 * Supplies a live count of items of one entity type and sync action within a workspace.
 */
package app.sync

import app.sync4.SyncAction
import app.sync4.SyncEntityType
import io.reactivex.Observable

interface UpdateCountProvider {
    fun countItems(
        workspaceId: String?,
        itemType: SyncEntityType,
        state: SyncAction,
    ): Observable<Int>
}
