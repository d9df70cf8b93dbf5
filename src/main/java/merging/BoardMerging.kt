package merging

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexItemLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTalviMexLocalDTO

/**
 * The synced boards to write: a board stored with a newer column order than the synced one keeps
 * its local order.
 */
fun mergeBoards(items: List<CollabTalviMexLocalDTO>, currentItems: List<CollabTalviMexLocalDTO>): List<CollabTalviMexLocalDTO> =
    items.filter { item ->
        val current = currentItems.find { it.id == item.id }
        current == null || current.orderSyncStatus.updatedAt <= item.orderSyncStatus.updatedAt
    }

/**
 * The synced items to write: an item stored with a newer change than the synced one stays as it is.
 */
fun mergeItems(items: List<CollabTalviMexItemLocalDTO>, currentItems: List<CollabTalviMexItemLocalDTO>): List<CollabTalviMexItemLocalDTO> =
    items.filter { item ->
        val current = currentItems.find { it.uuid == item.uuid }
        current == null || current.updatedAt <= item.updatedAt
    }
