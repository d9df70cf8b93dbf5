/*
 * Holds a row's sync columns and works out their next state. create starts a row at code 0 and
 * unsynced. Every edit through markPending sets code 1 and clears isSynced.
 */
package app.sync5

import androidx.room.ColumnInfo
import app.util2.currentTimeMillis

data class SyncStatusDTO(
    @ColumnInfo(name = "created_at")
    val createdAt: Long,

    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,

    @ColumnInfo(name = "sync_status")
    val syncStatusCode: Int,

    @ColumnInfo(name = "is_synced")
    val isSynced: Boolean
) {
    companion object {
        fun create(now: Long): SyncStatusDTO =
            SyncStatusDTO(
                createdAt = now,
                updatedAt = now,
                syncStatusCode = 0,
                isSynced = false
            )

        fun markPending(status: SyncStatusDTO, updatedAt: Long = currentTimeMillis()): SyncStatusDTO =
            status.copy(updatedAt = updatedAt, syncStatusCode = 1, isSynced = false)
    }

    fun withUpdatedAt(updated: Long): SyncStatusDTO =
        markPending(this, updated)

    /**
     * For example, a fresh status (code 0, unsynced) comes back unchanged, while a synced one or
     * one with any nonzero code becomes code 1 with the new time.
     */
    fun markUpdatedIfNeeded(updated: Long): SyncStatusDTO =
        if (isSynced || syncStatusCode != 0) {
            withUpdatedAt(updated)
        } else {
            this
        }
}
