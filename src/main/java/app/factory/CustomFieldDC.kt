/*
 * A custom field as exchanged in sync, keyed for Gson, that also carries a fixed sync status and
 * entity type for the sync code.
 */
package app.factory

import app.sync4.StreamItem
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import com.google.gson.annotations.SerializedName

data class CustomFieldDC(
    @SerializedName("uuid")
    override val uuid: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("field_type")
    val fieldType: String,
    @SerializedName("created_at")
    override val createdAt: Long,
    @SerializedName("updated_at")
    override val updatedAt: Long
) : SyncEntity, StreamItem {

    @Transient
    private val syncOperation: SyncStatus = SyncStatus.fromStreamItem(this, SyncAction.UPDATE.code)
    override val syncStatus: SyncStatus get() = syncOperation

    @Transient
    override val type: SyncEntityType = SyncEntityType.CUSTOM_FIELD
}

/** The name under which the sync code and SyncEntityType know this class. */
typealias CustomFieldDc = CustomFieldDC
