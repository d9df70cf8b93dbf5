/*
 * Presents one sync stream entry, as Gson reads it, as a SyncEntity, mapping the item_type key to
 * a SyncEntityType and the status string to a SyncStatus.
 */
package app.workspace

import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import com.google.gson.annotations.SerializedName

data class StreamItemDC(
        @SerializedName("status")
        private val status: String,
        @SerializedName("item_type")
        private val itemType: String,
        @SerializedName("item_uuid")
        override val uuid: String,
        @SerializedName("item")
        val item: Any
) : SyncEntity {

    override val type: SyncEntityType
        get() {
            val entityType = SyncEntityType.fromKey(itemType)
            // An unmatched key gives UNKNOWN, so type is never null.
            return entityType ?: SyncEntityType.UNKNOWN
        }

    override val syncStatus: SyncStatus
        get() {
            // Only a StreamItem payload carries timestamps; any other payload gets the default
            // status.
            return if (item is app.sync4.StreamItem) {
                SyncStatus.createFromName(item.createdAt, item.updatedAt, status)
            } else {
                SyncStatus.default
            }
        }
}
