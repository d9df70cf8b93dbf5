/*
 * Gson request body that confirms a contact import: the file id, its columns, and an optional tag
 * and board column.
 */
package app.contacts.remote

import com.google.gson.annotations.SerializedName

data class ConfirmImportDC(
  @SerializedName("file_id")
  val fileId: String,
  @SerializedName("columns")
  val columns: List<ColumnDC>,
  @SerializedName("tag_name")
  val tagName: String?,
  @SerializedName("board_column_id")
  val boardColumnId: String?,
)
