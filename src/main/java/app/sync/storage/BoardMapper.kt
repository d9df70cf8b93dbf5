package app.sync.storage

import app.collab.talvimex2.CollabContactTalviMexItemInfo
import app.collab.talvimex2.CollabTalviMexColumnInfoFull
import app.collab.talvimex2.CollabTalviMexInfo
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncStatus
import app.talvimex.TalviMexColumn

class BoardMapper {

    /**
     * The result has boardId -1 (saveColumns puts it on the workspace's board) and no sort type. Column, order and item statuses are all built as UPDATE
     * from those timestamps.
     */
    fun mapColumn(columnDC: TalviMexColumn): CollabTalviMexColumnInfoFull {
        return CollabTalviMexColumnInfoFull(
            uuid = columnDC.uuid,
            nextUuid = columnDC.nextUuid,
            title = columnDC.title,
            color = columnDC.color,
            boardId = -1,
            createdAt = columnDC.createdAt,
            updatedAt = columnDC.updatedAt,
            sortType = null,
            contacts = columnDC.items.map { item ->
                CollabContactTalviMexItemInfo(
                    uuid = item.uuid,
                    nextUuid = item.nextUuid,
                    columnUuid = item.tagUuid,
                    contactUuid = item.itemUuid,
                    createdAt = item.createdAt,
                    updatedAt = item.updatedAt,
                    syncStatus = SyncStatus.create(item.createdAt, item.updatedAt, SyncAction.UPDATE.code)
                )
            },
            syncStatus = SyncStatus.create(
                columnDC.createdAt,
                columnDC.updatedAt,
                SyncAction.UPDATE.code
            ),
            orderSyncStatus = SyncStatus.create(
                columnDC.createdAt,
                columnDC.updatedAt,
                SyncAction.UPDATE.code
            )
        )
    }

    fun filterBoardEntities(entities: List<SyncEntity>): List<CollabTalviMexInfo> =
        entities.filterIsInstance<CollabTalviMexInfo>()

    /**
     * Only TalviMexColumn entities are converted; every other entity type is ignored.
     */
    fun mapColumnEntities(entities: List<SyncEntity>): List<CollabTalviMexColumnInfoFull> =
        entities.filterIsInstance<TalviMexColumn>()
            .let { columns -> if (columns.isNotEmpty()) columns.map(::mapColumn) else emptyList() }
}
