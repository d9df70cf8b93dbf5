package app.contacts.remote

import com.google.gson.annotations.SerializedName

/**
 * The server's reply to a confirmed import: how many contacts it imported and skipped.
 */
data class UploadFileResponse(
  @SerializedName("file_id")
  val fileId: String?,
  @SerializedName("imported")
  val imported: Int,
  @SerializedName("skipped")
  val skipped: Int,
  @SerializedName("tag_uuid")
  val tagUuid: String?,
)
