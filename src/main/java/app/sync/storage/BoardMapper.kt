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
     * The result has workspaceId -1 and no workspace name. attachedAt and detachedAt take the
     * column's createdAt and updatedAt. Column, order and item statuses are all built as UPDATE
     * from those timestamps.
     */
    fun mapColumn(columnDC: TalviMexColumn): CollabTalviMexColumnInfoFull {
        return CollabTalviMexColumnInfoFull(
            uuid = columnDC.uuid,
            nextUuid = columnDC.nextUuid,
            title = columnDC.title,
            color = columnDC.color,
            workspaceId = -1,
            attachedAt = columnDC.createdAt,
            detachedAt = columnDC.updatedAt,
            workspaceName = null,
            collabContactTalviMexItems = columnDC.items.map { item ->
                CollabContactTalviMexItemInfo(
                    uuid = item.uuid,
                    nextUuid = item.nextUuid,
                    contactUuid = item.tagUuid,
                    ownerUuid = item.itemUuid,
                    createdAt = item.createdAt,
                    updatedAt = item.updatedAt,
                    syncStatus = SyncStatus.create(item.createdAt, item.updatedAt, SyncAction.UPDATE.code)
                )
            },
            columnSyncStatus = SyncStatus.create(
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
