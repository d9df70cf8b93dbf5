/*
 * Gson model of a server notification that also serves as a stream item and sync entity, with
 * nested types for its payload and for a read-status update.
 */
package app.notification

import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import com.google.gson.annotations.SerializedName

data class Notification(
    @SerializedName("uuid")
    override var uuid: String,
    @SerializedName("type")
    var notificationType: String,
    @SerializedName("is_read")
    var isRead: Boolean,
    @SerializedName("data")
    var data: NotificationData,

    @SerializedName("created_at")
    override var createdAt: Long,
    @SerializedName("updated_at")
    override var updatedAt: Long
) : StreamItem,
    SyncEntity {

    // Local-only state, excluded from serialization, equality and hashing
    @Transient
    override var syncStatus: SyncStatus = SyncStatus.SYNCED

    /**
     * Defaults to NOTIFICATION for every instance, so sync code can tell this entity kind apart
     * without reading JSON.
     */
    @Transient
    override var type: SyncEntityType = SyncEntityType.NOTIFICATION

    /**
     * Prints only the constructor fields under the NotificationDC label, so the transient sync
     * fields never show in logs.
     */
    override fun toString(): String =
        "NotificationDC(uuid=$uuid, notificationType=$notificationType, isRead=$isRead, data=$data, " +
            "createdAt=$createdAt, updatedAt=$updatedAt)"

    /**
     * Every payload field is nullable, so a key missing from the JSON leaves null rather than
     * failing. The field target puts each name on the backing field that Gson reads.
     */
    data class NotificationData(
        @field:SerializedName("ordered_params")
        var orderedParams: List<String>?,
        @field:SerializedName("item_type")
        var itemType: String?,
        @field:SerializedName("item_uuid")
        var itemUuid: String?,
        @field:SerializedName("workspace_id")
        var workspaceId: String?
    ) {
        override fun toString(): String =
            "DCData(params=$orderedParams, itemType=$itemType, itemId=$itemUuid, workspaceId=$workspaceId)"
    }

    /**
     * Pairs a notification uuid with a read flag. Both are val, so an instance never changes after
     * creation.
     */
    data class NotificationReadStatus(
        @field:SerializedName("uuid")
        val uuid: String,
        @field:SerializedName("is_read")
        val isRead: Boolean
    ) {
        override fun toString(): String = "NotificationReadDC(uuid=$uuid, isRead=$isRead)"
    }
}
