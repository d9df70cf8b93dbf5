package ai.sync.calls.common.data.note.remote

import app.sync.notes.ContactNoteDC
import app.sync4.EntityResult
import com.google.gson.annotations.SerializedName

/**
 * The server's reply for one contact note that the app sent, as for contacts.
 */
data class NoteRemoteResponseDTO(
    @SerializedName("item_uuid")
    private val itemUuid: String?,
    @SerializedName("status") override val status: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result") override val result: ContactNoteDC?,
) : EntityResult<ContactNoteDC> {
    override val entityUuid: String? get() = itemUuid
}
