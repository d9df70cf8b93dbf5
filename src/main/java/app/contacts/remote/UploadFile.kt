package app.contacts.remote

import com.google.gson.annotations.SerializedName

/**
 * The server's reply to an uploaded import file: its id and the columns that it found, which
 * ConfirmImportDC sends back.
 */
data class UploadFile(
  @SerializedName("file_id")
  val fileId: String,
  @SerializedName("columns")
  val columns: List<ColumnDC>,
)
