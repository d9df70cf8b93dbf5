/*
 * Holds the same four sync fields as SyncStatusDTO, but mapped to Room columns with an order_
 * prefix.
 */
package app.sync5

import androidx.room.ColumnInfo

data class OrderSyncStatusDTO(
    @ColumnInfo(name = "order_created_at")
    val createdAt: Long,

    @ColumnInfo(name = "order_updated_at")
    val updatedAt: Long,

    @ColumnInfo(name = "order_sync_status")
    val syncStatusCode: Int,

    @ColumnInfo(name = "order_is_synced")
    val isSynced: Boolean
) {
    /**
     * It is empty, but extension functions can be declared on OrderSyncStatusDTO.Companion.
     */
    companion object
}
