package app.sync.notes

import app.sync4.StreamItem
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import com.google.gson.annotations.SerializedName

/**
 * Contact notes DTO
 */

data class ContactNoteDC(
    @SerializedName("uuid") override val uuid: String,
    @SerializedName("subject") val subject: String,
    @SerializedName("content") val content: String?,
    @SerializedName("links") val links: Links,
    @SerializedName("created_at") override val createdAt: Long,
    @SerializedName("updated_at") override val updatedAt: Long,
    @SerializedName("created_by") val createdBy: String,
    @SerializedName("updated_by") val updatedBy: String
) : StreamItem, SyncEntity {

    /**
     * Worked out on each read and kept out of Gson's fields: a note read from the server is an
     * updated note, with its own timestamps.
     */
    override val syncStatus: SyncStatus
        get() = SyncStatus.fromStreamItem(this, SyncAction.UPDATE.code)

    override val type: SyncEntityType
        get() = SyncEntityType.NOTE
}

/** The name under which SyncEntityType and the sync mappers know this class. */
typealias ContactNote = ContactNoteDC
