/*
 * Maps tag board columns and their contact items between domain objects, local storage DTOs and
 * joined view DTOs. The to-local methods copy uuids, links, title and colour, and turn each
 * model's sync states into SyncStatusDTO and OrderSyncStatusDTO records. fromColumnDto builds a
 * full column from a joined view, converting each item's contact through the injected
 * ContactMapper and then passing the items through removeDeletedContacts. fromLocalColumnDto
 * rebuilds column info without contacts.
 */
package app.collab.talvimex2

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import app.contacts.mapping.ContactMapper
import app.sync4.SyncStatus
import app.sync4.isDeleted
import app.sync5.OrderSyncStatusDTO
import app.sync5.SyncStatusDTO
import app.sync5.toSyncStatus
import app.talvimex.views.CollabTagBoardColumnDataDTO
import app.tags.sortOrderFromName
import gardator.linkItems
import gardator.toChainOrder

/**
 * The ContactMapper turns each joined contact source row into the contact carried by a board item.
 */
class CollabTagBoardMapper(
    private val extendedContactConverter: ContactMapper
) {

    // Drops deleted or hidden contacts and relinks the remaining chain
    private fun removeDeletedContacts(linkedContacts: List<CollabContactTagBoardItem>): List<CollabContactTagBoardItem> {
        // The uuids are gathered only to test whether any card must go, and the list is not used
        // beyond that check.
        val deletedCards = linkedContacts.filter {
            it.isDeleted || it.contact.attrNotShow
        }.map { it.uuid }
        // When nothing is dropped, the input is returned unchanged, in the order and with the
        // links it arrived with.
        if (deletedCards.isEmpty()) {
            return linkedContacts
        }
        // Chain order comes first so that filtering keeps the relative order. For a chain A, B, C
        // with B hidden, linkItems receives A, C in that order.
        return linkedContacts.toChainOrder().filter {
            !it.isDeleted && !it.contact.attrNotShow
        }.linkItems()
    }

    /**
     * sortType is not stored here: it stays null.
     */
    fun toLocalColumnDto(info: CollabTagColumnInfo, boardId: Int) =
        CollabTagBoardColumnLocalDTO(
            uuid = info.uuid,
            nextUuid = info.nextUuid,
            title = info.title,
            color = info.color,
            sortType = null,
            boardId = boardId,
            syncStatus = SyncStatusDTO(
                createdAt = info.createdAt,
                updatedAt = info.updatedAt,
                syncStatusCode = info.syncStatus.state.code,
                isSynced = info.syncStatus.synced
            ),
            orderSyncStatus = OrderSyncStatusDTO(
                createdAt = info.orderSyncStatus.createdAt,
                updatedAt = info.orderSyncStatus.updatedAt,
                syncStatusCode = info.orderSyncStatus.state.code,
                isSynced = info.orderSyncStatus.synced
            )
        )

    /**
     * The item's own uuids and links are kept.
     */
    fun toLocalItemDto(item: CollabContactTagBoardItemInfo) = CollabTagBoardItemLocalDTO(
        uuid = item.uuid,
        columnUuid = item.columnUuid,
        contactUuid = item.contactUuid,
        nextUuid = item.nextUuid,
        syncStatus = SyncStatusDTO(
            createdAt = item.createdAt,
            updatedAt = item.updatedAt,
            syncStatusCode = item.syncStatus.state.code,
            isSynced = item.syncStatus.synced
        )
    )

    /**
     * The order sync status here goes through SyncStatus.create with its isSynced flag, while
     * fromLocalColumnDto passes only the status code.
     */
    fun fromColumnDto(columnDto: CollabTagBoardColumnDataDTO): CollabTagBoardColumn {
        return CollabTagBoardColumn(
            uuid = columnDto.columnInfo.uuid,
            nextUuid = columnDto.columnInfo.nextUuid,
            title = columnDto.columnInfo.title,
            color = columnDto.columnInfo.color,
            boardId = columnDto.columnInfo.boardId,
            createdAt = columnDto.columnInfo.createdAt,
            updatedAt = columnDto.columnInfo.updatedAt,
            sortType = columnDto.columnInfo.sortType,
            contacts = columnDto.columnData.mapNotNull {
                // An item whose join returned no contact is skipped, so the column can hold fewer
                // items than columnData. When several contacts match, only the first is used.
                val contact = it.contacts.firstOrNull() ?: return@mapNotNull null
                // columnUuid is set from the enclosing column's info rather than from the item
                // row.
                CollabContactTagBoardItem(
                    uuid = it.boardItem.uuid,
                    nextUuid = it.boardItem.nextUuid,
                    columnUuid = columnDto.columnInfo.uuid,
                    contact = extendedContactConverter.fromContactSource(contact),
                    createdAt = it.boardItem.createdAt,
                    updatedAt = it.boardItem.updatedAt,
                    syncStatus = it.boardItem.syncStatus.toSyncStatus()
                )
            }.let { removeDeletedContacts(it) },
            syncStatus = columnDto.columnInfo.syncStatus.toSyncStatus(),
            orderSyncStatus = columnDto.columnInfo.orderSyncStatus.let { SyncStatus.create(it.createdAt, it.updatedAt, it.syncStatusCode, it.isSynced) }
        )
    }

    /**
     * sortType is parsed by name.
     */
    fun fromLocalColumnDto(columnDto: CollabTagBoardColumnLocalDTO): CollabTagColumnInfo {
        // Both sync statuses are rebuilt from timestamps and status codes only, and the stored
        // synced flags are not read.
        return CollabTagColumnInfo(
            uuid = columnDto.uuid,
            nextUuid = columnDto.nextUuid,
            title = columnDto.title,
            color = columnDto.color,
            boardId = columnDto.boardId,
            sortType = sortOrderFromName(columnDto.sortType),
            autoSave = columnDto.isAutoSave,
            createdAt = columnDto.createdAt,
            updatedAt = columnDto.updatedAt,
            syncStatus = SyncStatus.create(
                createdAt = columnDto.createdAt,
                updatedAt = columnDto.updatedAt,
                actionCode = columnDto.syncStatus.syncStatusCode
            ),
            orderSyncStatus = SyncStatus.create(
                createdAt = columnDto.orderSyncStatus.createdAt,
                updatedAt = columnDto.orderSyncStatus.updatedAt,
                actionCode = columnDto.orderSyncStatus.syncStatusCode
            )
        )
    }

    /**
     * This overload takes a full column info. It writes nextUuid from entityId and the order sync
     * status from details, and it again leaves sortType null.
     */
    fun toLocalColumnDto(info: CollabTagBoardColumnInfoFull, boardId: Int) =
        CollabTagBoardColumnLocalDTO(
            uuid = info.uuid,
            nextUuid = info.entityId,
            title = info.title,
            color = info.color,
            sortType = null,
            boardId = boardId,
            syncStatus = SyncStatusDTO(
                createdAt = info.createdAt,
                updatedAt = info.updatedAt,
                syncStatusCode = info.syncStatus.state.code,
                isSynced = info.syncStatus.synced
            ),
            orderSyncStatus = OrderSyncStatusDTO(
                createdAt = info.details.createdAt,
                updatedAt = info.details.updatedAt,
                syncStatusCode = info.details.state.code,
                isSynced = info.details.synced
            )
        )

    /**
     * Item rows are produced separately from the column row. Each contact entry goes through
     * toLocalItemDto in list order.
     */
    fun toLocalItemDtos(info: CollabTagBoardColumnInfoFull): List<CollabTagBoardItemLocalDTO> {
        return info.contacts.map(::toLocalItemDto)
    }
}
