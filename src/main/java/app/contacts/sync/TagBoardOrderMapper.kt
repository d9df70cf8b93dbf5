/*
 * Builds the order requests for tag boards: a column's contacts, or a board's columns, become a
 * TagBoardOrder of their uuids, in the order restoreLinkedItems returns, plus the owner's order
 * timestamp.
 */
package app.contacts.sync

import app.collab.talvimex2.CollabContactTagBoardItem
import app.collab.talvimex2.CollabTagBoardColumn
import app.collab.talvimex2.CollabTagBoardColumnInfoShort
import app.collab.talvimex2.CollabTagBoardFullInfo
import app.collab.talvimex2.CollabTagBoardInfo
import app.talvimex.TagBoardOrder
import gardator.restoreLinkedItems
import app.di4.DebugLogger

class TagBoardOrderMapper {

    fun mapColumnToRequest(column: CollabTagBoardColumn): TagBoardOrder =
        column.contacts
            .restoreLinkedItems()
            .map(CollabContactTagBoardItem::uuid)
            .also { DebugLogger.logInfo("TagBoardOrderNetworkRepository", "map: $it") }
            .let { items ->
                val updatedAt = column.orderSyncStatus.updatedAt
                // The time sent is the column's orderSyncStatus.updatedAt, not any contact's own
                // timestamp.
                TagBoardOrder(items, updatedAt)
            }

    fun mapBoardToRequest(board: CollabTagBoardFullInfo): TagBoardOrder =
        board.columns
            .restoreLinkedItems()
            .map(CollabTagBoardColumnInfoShort::uuid)
            .also { DebugLogger.logInfo("TagBoardOrderNetworkRepository", "map: $it") }
            .let { items ->
                val updatedAt = board.orderSyncStatus.updatedAt
                TagBoardOrder(items, updatedAt)
            }

    /**
     * Only id and workspaceId carry over from the full board; the order status keeps its other
     * fields but takes the server's updatedAt and synced = true.
     */
    fun mapBoardWithUpdatedAt(
        board: CollabTagBoardFullInfo,
        updatedAt: Long
    ): CollabTagBoardInfo =
        CollabTagBoardInfo(
            id = board.id,
            workspaceId = board.workspaceId,
            orderSyncStatus = board.orderSyncStatus.copy(updatedAt = updatedAt, synced = true)
        )
}
