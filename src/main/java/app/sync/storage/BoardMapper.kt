/*
 * Turns generic sync entities into collaboration tag-board models. Board infos are picked out by
 * type. Each TagBoardColumn is converted, together with its items, into a column info that holds
 * nested contact items. Every record built here gets a sync status taken from its own created and
 * updated timestamps, with the UPDATE action.
 */
package app.sync.storage

import app.collab.talvimex2.CollabContactTagBoardItemInfo
import app.collab.talvimex2.CollabTagBoardColumnInfoFull
import app.collab.talvimex2.CollabTagBoardInfo
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncStatus
import app.talvimex.TagBoardColumn

class BoardMapper {

    /**
     * The result has boardId -1 (saveColumns puts it on the workspace's board) and no sort type. Column, order and item statuses are all built as UPDATE
     * from those timestamps.
     */
    fun mapColumn(columnDC: TagBoardColumn): CollabTagBoardColumnInfoFull {
        // Each column item becomes a contact item. Its tagUuid becomes the column uuid and its
        // itemUuid the contact uuid. The nextUuid links are copied unchanged, so the linked order
        // of columns and items carries over.
        return CollabTagBoardColumnInfoFull(
            uuid = columnDC.uuid,
            nextUuid = columnDC.nextUuid,
            title = columnDC.title,
            color = columnDC.color,
            boardId = -1,
            createdAt = columnDC.createdAt,
            updatedAt = columnDC.updatedAt,
            sortType = null,
            contacts = columnDC.items.map { item ->
                CollabContactTagBoardItemInfo(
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

    /**
     * Keeps only entities that already are CollabTagBoardInfo and drops all others without mapping
     * them. An input with no boards gives an empty list.
     */
    fun filterBoardEntities(entities: List<SyncEntity>): List<CollabTagBoardInfo> =
        entities.filterIsInstance<CollabTagBoardInfo>()

    /**
     * Only TagBoardColumn entities are converted, each through mapColumn. An input with no columns
     * gives an empty list.
     */
    fun mapColumnEntities(entities: List<SyncEntity>): List<CollabTagBoardColumnInfoFull> =
        entities.filterIsInstance<TagBoardColumn>()
            .let { columns -> if (columns.isNotEmpty()) columns.map(::mapColumn) else emptyList() }
}
