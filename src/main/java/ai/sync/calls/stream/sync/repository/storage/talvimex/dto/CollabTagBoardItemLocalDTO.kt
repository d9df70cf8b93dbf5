/*
 * A Room entity that places one contact (contact_uuid) in one column (column_uuid). Both columns
 * are indexed, so lookups by either work. The sync status columns are embedded without a prefix.
 */
package ai.sync.calls.stream.sync.repository.storage.talvimex.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import board.TagBoardItem
import app.sync5.SyncStatusDTO

/**
 * A contact's card in a board column. The cards of a column form a list linked by next_uuid.
 */
@Entity(
    tableName = "collab_tag_board_item",
    indices = [Index(value = ["contact_uuid"]), Index(value = ["column_uuid"])]
)
/**
 * uuid and nextUuid override TagBoardItem's members, so cards can be treated as linked list items.
 */
data class CollabTagBoardItemLocalDTO(
    @PrimaryKey @ColumnInfo(name = "uuid") override val uuid: String,
    @ColumnInfo(name = "next_uuid") override val nextUuid: String?,
    @ColumnInfo(name = "contact_uuid") val contactUuid: String,
    @ColumnInfo(name = "column_uuid") val columnUuid: String,
    @Embedded val syncStatus: SyncStatusDTO
) : TagBoardItem {
    /**
     * These getters have no backing field, so Room maps no column for them; they read through to
     * the embedded syncStatus.
     */
    val status: SyncStatusDTO get() = syncStatus
    val createdAt: Long get() = syncStatus.createdAt
    val updatedAt: Long get() = syncStatus.updatedAt
}
