/*
 * Holds one per-item result from a Gson-parsed server reply and exposes it through EntityResult,
 * with the serialized item_uuid returned as entityUuid.
 */
package ai.sync.calls.common.data.contacts.remote

import app.contacts.remote.ContactDC
import app.sync4.EntityResult
import com.google.gson.annotations.SerializedName

data class ContactRemoteResponseDTO(
    @SerializedName("item_uuid")
    private val itemUuid: String?,
    @SerializedName("status") override val status: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result") override val result: ContactDC?,
) : EntityResult<ContactDC> {
    /**
     * itemUuid is private, so callers read the id only through this EntityResult property, and a
     * null id passes straight through.
     */
    override val entityUuid: String? get() = itemUuid
}
