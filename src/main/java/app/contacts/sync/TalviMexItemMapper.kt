package app.contacts.sync

import app.collab.talvimex2.CollabTalviMexItem
import app.sync4.SyncStatus
import app.talvimex.TalviMexItem

class TalviMexItemMapper {
    /**
     * Every item is sent with itemType "contact"; entityId travels as nextUuid.
     */
    fun toEntity(item: CollabTalviMexItem): TalviMexItem {
        return TalviMexItem(
                uuid = item.uuid,
                nextUuid = item.nextUuid,
                itemType = "contact",
                itemUuid = item.contactUuid,
                tagUuid = item.cachedColumnUuid,
                createdAt = item.createdAt,
                updatedAt = item.updatedAt
        )
    }

    fun toEntities(items: List<CollabTalviMexItem>) = items.map { toEntity(it) }

    /**
     * itemType is dropped here, and the sync status is rebuilt from the server timestamps as
     * "updated".
     */
    fun toDomain(item: TalviMexItem): CollabTalviMexItem {
        return CollabTalviMexItem(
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
