package app.sync.storage

import ai.sync.calls.stream.workspace.data.web.StreamItemDC
import app.workspace.TagBoardColumn
import app.tags.SortOrder
import sync.ISyncEntity
import app.sync4.SyncAction
import app.sync4.SyncStatus
import app.collab.talvimex2.CollabTagColumnInfo

class TagBoardColumnMapper {

    // Entities already in column form are returned as they are; otherwise stream items are converted.
    fun toColumns(entities: List<ISyncEntity>): List<CollabTagColumnInfo> {
        val collabEntities: List<CollabTagColumnInfo> =
            entities.filterIsInstance<CollabTagColumnInfo>()
        // If any entity is already a column, only those are returned and any stream items in the
        // same list are dropped.
        if (collabEntities.isNotEmpty()) return collabEntities

        return entities
            .filterIsInstance<StreamItemDC>()
            .mapNotNull { item ->
                val column = item.item as? TagBoardColumn ?: return@mapNotNull null
                toColumn(column)
            }
            .takeIf { it.isNotEmpty() }
            .orEmpty()
    }

    /**
     * boardId is always -1 (the workspace's board takes the column when it is stored), sortType
     * CUSTOM and autoSave false; both sync statuses use the UPDATE
     * code with the item's timestamps.
     */
    fun toColumn(item: TagBoardColumn): CollabTagColumnInfo {
        val sortOrder = SortOrder.CUSTOM
        return CollabTagColumnInfo(
            uuid = item.uuid,
            nextUuid = item.nextUuid,
            title = item.title,
            color = item.color,
            boardId = -1,
            sortType = sortOrder,
            autoSave = false,
            createdAt = item.createdAt,
            updatedAt = item.updatedAt,
            syncStatus = SyncStatus.create(item.createdAt, item.updatedAt, SyncAction.UPDATE.code),
            orderSyncStatus = SyncStatus.create(item.createdAt, item.updatedAt, SyncAction.UPDATE.code),
        )
    }
}
