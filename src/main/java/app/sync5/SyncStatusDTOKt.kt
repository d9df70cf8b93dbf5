package app.sync5

/**
 * Code 2 means deleted; markPending replaces it with 1.
 */
fun SyncStatusDTO.isDeleted(): Boolean {
    return syncStatusCode == 2
}
