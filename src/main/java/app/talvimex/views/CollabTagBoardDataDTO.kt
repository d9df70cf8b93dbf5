/*
 * Lets Room load a board row together with its columns, those whose board_id equals the board's
 * id, and offers the pair to sync as the board's order.
 */
package app.talvimex.views

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardLocalDTO
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

class CollabTagBoardDataDTO (
    @Embedded val boardInfo: CollabTagBoardLocalDTO,
    @Relation(parentColumn = "id", entityColumn = "board_id")
    val columns: List<CollabTagBoardColumnLocalDTO>
) : SyncEntity {
    @Ignore
    override val uuid: String = boardInfo.id.toString()
    @Ignore
    override val syncStatus: SyncStatus = boardInfo.orderSyncStatus.let { SyncStatus.create(it.createdAt, it.updatedAt, it.syncStatusCode, it.isSynced) }
    @Ignore
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_ORDER

}
