package app.contacts.sync

import app.collab.talvimex2.CollabContactTalviMexItem
import app.collab.talvimex2.CollabTalviMexColumn
import app.collab.talvimex2.CollabTalviMexColumnInfoShort
import app.collab.talvimex2.CollabTalviMexFullInfo
import app.collab.talvimex2.CollabTalviMexInfo
import app.talvimex.TalviMexOrder
import gardator.restoreLinkedItems
import app.di4.DebugLogger

class TalviMexOrderMapper {

    /**
     * The request lists contact uuids in the order restoreLinkedItems returns, with the column's
     * local order timestamp.
     */
    fun mapColumnToRequest(column: CollabTalviMexColumn): TalviMexOrder =
        column.contacts
            .restoreLinkedItems()
            .map(CollabContactTalviMexItem::uuid)
            .also { DebugLogger.logInfo("TalviMexOrderNetworkRepository", "map: $it") }
            .let { items ->
                val updatedAt = column.orderSyncStatus.updatedAt
                TalviMexOrder(items, updatedAt)
            }

    /**
     * Same shape as the column request, listing column uuids with the board's local order
     * timestamp.
     */
    fun mapBoardToRequest(board: CollabTalviMexFullInfo): TalviMexOrder =
        board.columns
            .restoreLinkedItems()
            .map(CollabTalviMexColumnInfoShort::uuid)
            .also { DebugLogger.logInfo("TalviMexOrderNetworkRepository", "map: $it") }
            .let { items ->
                val updatedAt = board.orderSyncStatus.updatedAt
                TalviMexOrder(items, updatedAt)
            }

    /**
     * Only uuid, workspace and order status are carried over. The status keeps the local fields
     * but takes the server's updatedAt and is set synced.
     */
    fun mapBoardWithUpdatedAt(
        board: CollabTalviMexFullInfo,
        updatedAt: Long
    ): CollabTalviMexInfo =
        CollabTalviMexInfo(
            id = board.id,
            workspaceId = board.workspaceId,
            orderSyncStatus = board.orderSyncStatus.copy(updatedAt = updatedAt, synced = true)
        )
}
