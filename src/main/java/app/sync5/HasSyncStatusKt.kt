/*
 * Copies the entity's stored sync columns, field for field, into the sync layer's SyncStatus.
 */
package app.sync5

import app.sync4.SyncStatus

fun HasSyncStatus.toSyncMetadata(): SyncStatus {
    return SyncStatus.create(
        syncStatus2.createdAt,
        syncStatus2.updatedAt,
        syncStatus2.syncStatusCode,
        syncStatus2.isSynced
    )
}
