/*
 * Room projection holding a board column's nullable id and title.
 */
package app.calls.dao

import androidx.room.ColumnInfo

data class BoardColumnInfo(
  @ColumnInfo(name = "board_column_uuid") val columnId: String?,
  @ColumnInfo(name = "board_column_title") val columnName: String?
)
