package ai.sync.calls.stream.sync.talvimex

import app.sync4.EntityResult
import app.talvimex.TagBoardEntry
import com.google.gson.annotations.SerializedName

/**
 * The server's reply for one tag board item that the app sent.
 */
data class CollabTagBoardItemsApiResult(
    @SerializedName("item_uuid")
    private val itemUuid: String?,
    @SerializedName("status") override val status: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result") override val result: TagBoardEntry?,
) : EntityResult<TagBoardEntry> {
    override val entityUuid: String? get() = itemUuid
}
