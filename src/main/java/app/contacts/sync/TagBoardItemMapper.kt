/*
 * Converts board items, each placing a contact in a column, between the local CollabTagBoardItem
 * and the API's TagBoardEntry.
 */
package app.contacts.sync

import app.collab.talvimex2.CollabTagBoardItem
import app.sync4.SyncStatus
import app.talvimex.TagBoardEntry

class TagBoardItemMapper {
    /**
     * itemType is always "contact"; contactUuid goes out as itemUuid and cachedColumnUuid as
     * tagUuid.
     */
    fun toEntity(item: CollabTagBoardItem): TagBoardEntry {
        return TagBoardEntry(
                uuid = item.uuid,
                nextUuid = item.nextUuid,
                itemType = "contact",
                itemUuid = item.contactUuid,
                tagUuid = item.cachedColumnUuid,
                createdAt = item.createdAt,
                updatedAt = item.updatedAt
        )
    }

    fun toEntities(items: List<CollabTagBoardItem>) = items.map { toEntity(it) }

    /**
     * tagUuid returns as columnUuid and itemUuid as contactUuid; itemType is dropped, and the sync
     * status is built from the server timestamps under the name "updated".
     */
    fun toDomain(item: TagBoardEntry): CollabTagBoardItem {
        return CollabTagBoardItem(
                uuid = item.uuid,
                nextUuid = item.nextUuid,
                columnUuid = item.tagUuid,
                contactUuid = item.itemUuid,
                createdAt = item.createdAt,
                updatedAt = item.updatedAt,
                syncStatus = SyncStatus.createFromName(item.createdAt, item.updatedAt, "updated")
        )
    }
}
