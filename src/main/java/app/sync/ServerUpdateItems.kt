/*
 * Helpers that read and reshape ServerUpdatesSnapshot values and build one from the cached stream
 * updates of a workspace.
 */
package app.sync

import app.sync4.SyncAction
import app.sync4.SyncEntityType
import app.updates.ServerUpdates
import app.workspace.StreamItem
import io.reactivex.Observable

fun ServerUpdatesSnapshot.itemCount(): Int = items.size

/**
 * Returns a new snapshot that keeps the same workspace id.
 */
fun ServerUpdatesSnapshot.filterItems(
    filter: (ServerUpdateItem) -> Boolean,
): ServerUpdatesSnapshot = ServerUpdatesSnapshot(workspaceId, items.filter(filter))

fun UpdateCountProvider.observeContactUpdateCount(
    workspaceId: String?,
): Observable<Int> = countItems(
    workspaceId = workspaceId,
    itemType = SyncEntityType.CONTACT,
    state = SyncAction.UPDATE,
)

fun ServerUpdates<StreamItem>.toServerUpdateItems(
    workspaceId: String?,
): ServerUpdatesSnapshot {
    // Items are regrouped by type in first-seen order and joined, keeping only type and action:
    // types A, B, A give A, A, B, and an empty cache gives an empty list.
    return ServerUpdatesSnapshot(
        workspaceId = workspaceId,
        items = getItems(workspaceId)
            .groupBy { it.type }
            .map { (type, items) ->
                items.map { ServerUpdateItem(type, it.syncStatus.state) }
            }.reduceRightOrNull { items, acc -> items + acc }.orEmpty()
    )
}
