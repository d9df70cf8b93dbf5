package app.collab.talvimex2

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexColumnLocalDTO
import app.tags.normalizeSortOrder
import app.talvimex.views.CollabTalviMexColumnShortDataDTO
import app.talvimex.views.CollabTalviMexColumnWithCountDTO
import contacts3.TagInfo

class CollabTagColumnMapper() {

    /**
     * CollabTag carries no boardId or orderSyncStatus, so these are dropped here.
     */
    fun fromLocalDto(item: CollabTalviMexColumnLocalDTO): CollabTag = CollabTag(
        uuid = item.uuid,
        nextUuid = item.nextUuid,
        title = item.title,
        color = item.color,
        isAutoSave = item.autoSave,
        createdAt = item.createdAt,
        updatedAt = item.updatedAt,
        sortType = normalizeSortOrder(item.sortType),
        syncStatus = item.syncStatus
    )

    /**
     * uuid and nextUuid come from the DTO itself; every other field comes from its columnInfo.
     */
    fun fromTagItem(item: CollabTalviMexColumnShortDataDTO): CollabTag = CollabTag(
        uuid = item.uuid,
        nextUuid = item.nextUuid,
        title = item.columnInfo.title,
        color = item.columnInfo.color,
        isAutoSave = item.columnInfo.autoSave,
        createdAt = item.columnInfo.createdAt,
        updatedAt = item.columnInfo.updatedAt,
        sortType = normalizeSortOrder(item.columnInfo.sortType),
        syncStatus = item.columnInfo.syncStatus
    )

    /**
     * Pairs the column with its contactCount; unlike fromTagItem, uuid and nextUuid come from
     * columnInfo.
     */
    fun toSyncedColumn(item: CollabTalviMexColumnWithCountDTO): TagInfo<CollabTag> {
        val dto = item
        val info = dto.columnInfo
        return TagInfo(
            tag = CollabTag(
                uuid = info.uuid,
                nextUuid = info.nextUuid,
                title = info.title,
                color = info.color,
                isAutoSave = info.autoSave,
                sortType = normalizeSortOrder(info.sortType),
                createdAt = info.createdAt,
                updatedAt = info.updatedAt,
                syncStatus = info.syncStatus,
            ),
            count = dto.contactCount
        )
    }
}
