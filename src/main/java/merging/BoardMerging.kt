package merging

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardItemLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardLocalDTO

/**
 * The synced boards to write: a board stored with a newer column order than the synced one keeps
 * its local order.
 */
fun mergeBoards(items: List<CollabTagBoardLocalDTO>, currentItems: List<CollabTagBoardLocalDTO>): List<CollabTagBoardLocalDTO> =
    items.filter { item ->
        val current = currentItems.find { it.id == item.id }
        current == null || current.orderSyncStatus.updatedAt <= item.orderSyncStatus.updatedAt
    }

/**
 * The synced items to write: an item stored with a newer change than the synced one stays as it is.
 */
fun mergeItems(items: List<CollabTagBoardItemLocalDTO>, currentItems: List<CollabTagBoardItemLocalDTO>): List<CollabTagBoardItemLocalDTO> =
    items.filter { item ->
        val current = currentItems.find { it.uuid == item.uuid }
        current == null || current.updatedAt <= item.updatedAt
    }
