/*
 * Carries one stored column together with a per-column contacts_count, and exposes it as a
 * SyncEntity and a BoardColumn.
 */
package app.talvimex.views

import ai.sync.calls.stream.sync.repository.storage.talvimex.dto.CollabTagBoardColumnLocalDTO
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Ignore
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.sync5.toSyncStatus
import boardcolumn.BoardColumn

/**
 * Room fills contactCount from the contacts_count result column; equality covers only columnInfo
 * and contactCount.
 */
data class CollabTagBoardColumnWithCountDTO (
    @Embedded val columnInfo: CollabTagBoardColumnLocalDTO,
    @ColumnInfo(name = "contacts_count")
    val contactCount: Int
) : SyncEntity, BoardColumn {
    @Ignore
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_COLUMN
    @Ignore
    override val parentUuid: String? = columnInfo.nextUuid
    /**
     * Converted by toSyncStatus once, when the object is constructed.
     */
    @Ignore
    override val syncStatus: SyncStatus = columnInfo.syncStatus.toSyncStatus()
    @Ignore
    override val uuid: String = columnInfo.uuid

}
