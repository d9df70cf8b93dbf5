/*
 * Builds CollabTag values from three column DTO shapes, normalizing the stored sort name through
 * sortOrderFromName and the stored status through toSyncStatus. The methods differ mainly in where
 * uuid and nextUuid are read from, and toSyncedColumn also pairs the tag with its contact count.
 */
package app.collab.talvimex2

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import app.sync5.toSyncStatus
import app.tags.sortOrderFromName as normalizeSortOrder
import app.talvimex.views.CollabTagBoardColumnShortDataDTO
import app.talvimex.views.CollabTagBoardColumnWithCountDTO
import contacts3.TagInfo

class CollabTagColumnMapper() {

    /**
     * A flat DTO: every field is copied directly, with only sortType and syncStatus converted.
     */
    fun fromLocalDto(item: CollabTagBoardColumnLocalDTO): CollabTag = CollabTag(
        uuid = item.uuid,
        nextUuid = item.nextUuid,
        title = item.title,
        color = item.color,
        autoSave = item.isAutoSave,
        createdAt = item.createdAt,
        updatedAt = item.updatedAt,
        sortType = normalizeSortOrder(item.sortType),
        syncStatus = item.syncStatus.toSyncStatus()
    )

    /**
     * uuid and nextUuid come from the item itself, while every other field comes from its nested
     * columnInfo.
     */
    fun fromTagItem(item: CollabTagBoardColumnShortDataDTO): CollabTag = CollabTag(
        uuid = item.uuid,
        nextUuid = item.nextUuid,
        title = item.columnInfo.title,
        color = item.columnInfo.color,
        autoSave = item.columnInfo.isAutoSave,
        createdAt = item.columnInfo.createdAt,
        updatedAt = item.columnInfo.updatedAt,
        sortType = normalizeSortOrder(item.columnInfo.sortType),
        syncStatus = item.columnInfo.syncStatus.toSyncStatus()
    )

    /**
     * Unlike fromTagItem, uuid and nextUuid are read from columnInfo; the result is wrapped in
     * TagInfo with the DTO's contactCount.
     */
    fun toSyncedColumn(item: CollabTagBoardColumnWithCountDTO): TagInfo<CollabTag> {
        val dto = item
        val info = dto.columnInfo
        return TagInfo(
            tag = CollabTag(
                uuid = info.uuid,
                nextUuid = info.nextUuid,
                title = info.title,
                color = info.color,
                autoSave = info.isAutoSave,
                sortType = normalizeSortOrder(info.sortType),
                createdAt = info.createdAt,
                updatedAt = info.updatedAt,
                syncStatus = info.syncStatus.toSyncStatus(),
            ),
            count = dto.contactCount
        )
    }
}
