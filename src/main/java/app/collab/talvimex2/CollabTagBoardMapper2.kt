/*
 * Converts tag boards between the stored board row, the loaded board-with-columns view and
 * in-memory models. toFullInfo reads a loaded board and turns each of its stored columns into a
 * short column info through toColumnInfo, keeping the columns in the order they were loaded.
 * toLocalDto goes the other way and builds the board row from a board info. Column sync states are
 * not read back from the stored column rows, while the board's own order state is.
 */
package app.collab.talvimex2

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardLocalDTO
import app.talvimex.views.CollabTagBoardDataDTO
import app.sync5.OrderSyncStatusDTO
import app.sync4.SyncAction
import app.sync4.SyncStatus

/**
 * Holds no state and takes no dependencies, so one instance can be shared and its functions called
 * in any order.
 */
class CollabTagBoardMapper2 {

    /**
     * The board's order status is rebuilt from all four stored fields, including isSynced.
     */
    fun toFullInfo(boardDto: CollabTagBoardDataDTO): CollabTagBoardFullInfo =
        CollabTagBoardFullInfo(
            id = boardDto.boardInfo.id,
            workspaceId = boardDto.boardInfo.workspaceId.orEmpty(),
            orderSyncStatus = SyncStatus.create(
                createdAt = boardDto.boardInfo.orderSyncStatus.createdAt,
                updatedAt = boardDto.boardInfo.orderSyncStatus.updatedAt,
                actionCode = boardDto.boardInfo.orderSyncStatus.syncStatusCode,
                synced = boardDto.boardInfo.orderSyncStatus.isSynced
            ),
            columns = boardDto.columns.map { column -> toColumnInfo(column) }
        )

    /**
     * Both orderSyncStatus and syncStatus use the UPDATE action code with the column's timestamps,
     * whatever state was stored.
     */
    private fun toColumnInfo(column: CollabTagBoardColumnLocalDTO): CollabTagBoardColumnInfoShort =
        CollabTagBoardColumnInfoShort(
            uuid = column.uuid,
            nextUuid = column.nextUuid,
            title = column.title,
            boardId = column.boardId,
            color = column.color,
            createdAt = column.createdAt,
            updatedAt = column.updatedAt,
            sortType = column.sortType,
            orderSyncStatus = SyncStatus.create(
                createdAt = column.createdAt,
                updatedAt = column.updatedAt,
                actionCode = SyncAction.UPDATE.code
            ),
            syncStatus = SyncStatus.create(
                createdAt = column.createdAt,
                updatedAt = column.updatedAt,
                actionCode = SyncAction.UPDATE.code
            )
        )

    /**
     * The third argument is positional, and the status fields are packed in the order createdAt,
     * updatedAt, code, isSynced.
     */
    fun toLocalDto(info: CollabTagBoardInfo): CollabTagBoardLocalDTO =
        CollabTagBoardLocalDTO(
            id = info.id,
            workspaceId = info.workspaceId,
            OrderSyncStatusDTO(
                info.orderSyncStatus.createdAt,
                info.orderSyncStatus.updatedAt,
                info.orderSyncStatus.state.code,
                info.orderSyncStatus.synced
            )
        )
}
