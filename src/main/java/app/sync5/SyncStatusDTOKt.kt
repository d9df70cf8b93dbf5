package app.sync5

import app.sync4.SyncStatus

/**
 * Code 2 means deleted; markPending replaces it with 1.
 */
fun SyncStatusDTO.isDeleted(): Boolean {
    return syncStatusCode == 2
}

/** The stored sync columns as the sync layer's status. */
fun SyncStatusDTO.toSyncStatus(): SyncStatus = SyncStatus.create(createdAt, updatedAt, syncStatusCode, isSynced)
