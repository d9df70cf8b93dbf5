package ai.sync.calls.stream.sync.repository.storage.talvimex.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import board.TagBoardItem
import app.sync5.OrderSyncStatusDTO
import app.sync5.SyncStatusDTO

/**
 * A column (tag) of a board. The columns of a board form a list linked by next_uuid; the order_*
 * columns track changes of the order of its cards.
 */
@Entity(
    tableName = "collab_tag_board_column",
    indices = [Index(value = ["board_id"])]
)
data class CollabTagBoardColumnLocalDTO(
    @PrimaryKey @ColumnInfo(name = "uuid") override val uuid: String,
    @ColumnInfo(name = "next_uuid") override val nextUuid: String?,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "color") val color: String,
    @ColumnInfo(name = "sort_type") val sortType: String? = null,
    @ColumnInfo(name = "is_auto_save") val isAutoSave: Boolean = false,
    @ColumnInfo(name = "board_id") val boardId: Int,
    @Embedded val syncStatus: SyncStatusDTO,
    @Embedded val orderSyncStatus: OrderSyncStatusDTO
) : TagBoardItem {
    val status: SyncStatusDTO get() = syncStatus
    val createdAt: Long get() = syncStatus.createdAt
    val updatedAt: Long get() = syncStatus.updatedAt
}
