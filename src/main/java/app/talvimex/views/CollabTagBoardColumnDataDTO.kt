/*
 * Lets a column row loaded together with its item rows act as a SyncEntity and a BoardColumn, with
 * uuid, parent, sync status and type all taken from the embedded column when the object is built.
 */
package app.talvimex.views

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.contact.talvimex.CollabTagBoardItemWithContact
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.sync5.toSyncStatus
import boardcolumn.BoardColumn

/**
 * A Room result of one column plus its items, joined where column_uuid equals the column's uuid.
 */
data class CollabTagBoardColumnDataDTO (
    @Embedded val columnInfo: CollabTagBoardColumnLocalDTO,
    @Relation(parentColumn = "uuid", entityColumn = "column_uuid")
    val columnData: List<CollabTagBoardItemWithContact>
) : SyncEntity, BoardColumn {
    /**
     * These four values sit outside the constructor, so they take no part in equals or hashCode,
     * and copy, as toShortData uses it, works them out again from columnInfo.
     */
    @Ignore
    override val parentUuid: String? = columnInfo.nextUuid
    @Ignore
    override val syncStatus: SyncStatus = columnInfo.syncStatus.toSyncStatus()
    @Ignore
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_COLUMN
    @Ignore
    override val uuid: String = columnInfo.uuid

}
