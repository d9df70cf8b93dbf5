/*
 * Turns sync entities into CollabTagBoardItem rows. A list that already holds such rows passes
 * through, and otherwise each stream item whose payload is a TagBoardEntry is converted.
 */
package app.sync.storage

import ai.sync.calls.stream.workspace.data.web.StreamItemDC
import ai.sync.calls.stream.workspace.data.web.TagBoardEntry
import sync.ISyncEntity
import app.sync4.SyncStatus
import app.collab.talvimex2.CollabTagBoardItem

class TagBoardItemMapper {

    // Entities already in item form are returned as they are; otherwise stream items are converted.
    fun toItems(entities: List<ISyncEntity>): List<CollabTagBoardItem> {
        val collabEntities: List<CollabTagBoardItem> =
            entities.filterIsInstance<CollabTagBoardItem>()
        // In a mixed list, any CollabTagBoardItem makes the stream items in the same list be
        // dropped.
        if (collabEntities.isNotEmpty()) return collabEntities

        return entities
            .filterIsInstance<StreamItemDC>()
            .mapNotNull { item ->
                val tagBoardItem = item.item as? TagBoardEntry ?: return@mapNotNull null
                toItem(tagBoardItem)
            }
            .takeIf { it.isNotEmpty() }
            .orEmpty()
    }

    /**
     * columnUuid comes from the entry's tagUuid and contactUuid from its itemUuid; the status is
     * built from the name "updated".
     */
    fun toItem(item: TagBoardEntry): CollabTagBoardItem =
        CollabTagBoardItem(
            uuid = item.uuid,
            nextUuid = item.nextUuid,
            columnUuid = item.tagUuid,
            contactUuid = item.itemUuid,
            createdAt = item.createdAt,
            updatedAt = item.updatedAt,
            syncStatus = SyncStatus.createFromName(item.createdAt, item.updatedAt, "updated"),
        )
}
