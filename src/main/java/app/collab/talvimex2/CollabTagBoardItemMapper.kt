package app.collab.talvimex2

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import app.sync5.SyncStatusDTO
import app.sync4.SyncStatus

class CollabTagBoardItemMapper {

    fun toLocalDto(item: CollabTagBoardItem): CollabTagBoardItemLocalDTO =
        CollabTagBoardItemLocalDTO(
            uuid = item.uuid,
            nextUuid = item.nextUuid,
            columnUuid = item.columnUuid,
            contactUuid = item.contactUuid,
            syncStatus = SyncStatusDTO(
                item.createdAt,
                item.updatedAt,
                item.syncStatus.state.code,
                item.syncStatus.synced
            )
        )

    /**
     * Only the timestamps and the stored status code feed SyncStatus.create, and the DTO's synced
     * flag is not read, so the domain sync state comes from those three values alone.
     */
    fun toDomain(item: CollabTagBoardItemLocalDTO): CollabTagBoardItem = CollabTagBoardItem(
        uuid = item.uuid,
        nextUuid = item.nextUuid,
        columnUuid = item.columnUuid,
        contactUuid = item.contactUuid,
        createdAt = item.createdAt,
        updatedAt = item.updatedAt,
        syncStatus = SyncStatus.create(
            createdAt = item.createdAt,
            updatedAt = item.updatedAt,
            actionCode = item.syncStatus.syncStatusCode
        )
    )
}
