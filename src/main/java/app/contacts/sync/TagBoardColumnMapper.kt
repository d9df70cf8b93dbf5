/*
 * Converts tag board columns between local CollabTagColumnInfo and the API's types, copying uuid,
 * successor uuid, title, colour and timestamps each way.
 */
package app.contacts.sync

import app.collab.talvimex2.CollabTagColumnInfo
import app.sync4.SyncStatus
import app.talvimex.TagBoardColumn
import app.talvimex.TagBoardColumnItem
import app.tags.SortOrder

class TagBoardColumnMapper {

    fun mapColumnToApi(item: CollabTagColumnInfo): TagBoardColumnItem =
        TagBoardColumnItem(
            uuid = item.uuid,
            nextUuid = item.nextUuid,
            title = item.title,
            color = item.color,
            createdAt = item.createdAt,
            updatedAt = item.updatedAt,
        )

    fun mapColumnsToApi(items: List<CollabTagColumnInfo>): List<TagBoardColumnItem> =
        items.map(::mapColumnToApi)

    /**
     * Arguments not read from item get the fixed values -1, SortOrder.CUSTOM and false, and both
     * sync statuses are built alike from the server's createdAt and updatedAt under the name
     * "updated".
     */
    fun mapApiToColumn(item: TagBoardColumn): CollabTagColumnInfo =
        CollabTagColumnInfo(
            item.uuid,
            item.nextUuid,
            item.title,
            item.color,
            -1,
            SortOrder.CUSTOM,
            false,
            item.createdAt,
            item.updatedAt,
            SyncStatus.createFromName(item.createdAt, item.updatedAt, "updated"),
            SyncStatus.createFromName(item.createdAt, item.updatedAt, "updated"),
        )
}
