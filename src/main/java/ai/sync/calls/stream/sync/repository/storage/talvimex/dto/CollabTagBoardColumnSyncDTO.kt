package ai.sync.calls.stream.sync.repository.storage.talvimex.dto

import androidx.room.ColumnInfo

/**
 * The fields of a collab_tag_board_column row that come from the server; updating a column with
 * it leaves the row's sync and order state as they are.
 */
data class CollabTagBoardColumnSyncDTO(
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "next_uuid") val nextUuid: String?,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "color") val color: String,
    @ColumnInfo(name = "sort_type") val sortType: String?,
    @ColumnInfo(name = "is_auto_save") val isAutoSave: Boolean,
    @ColumnInfo(name = "board_id") val boardId: Int
)
