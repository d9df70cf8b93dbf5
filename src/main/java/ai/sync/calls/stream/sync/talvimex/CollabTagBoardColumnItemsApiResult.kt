package ai.sync.calls.stream.sync.talvimex

import app.sync4.EntityResult
import app.talvimex.TagBoardColumn
import com.google.gson.annotations.SerializedName

/**
 * The server's reply for one tag board column that the app sent.
 */
data class CollabTagBoardColumnItemsApiResult(
    @SerializedName("item_uuid")
    private val itemUuid: String?,
    @SerializedName("status") override val status: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result") override val result: TagBoardColumn?,
) : EntityResult<TagBoardColumn> {
    override val entityUuid: String? get() = itemUuid
}
