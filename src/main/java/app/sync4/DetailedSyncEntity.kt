/*
 * Marks sync entities that also carry a SyncStatus in details.
 */
package app.sync4

interface DetailedSyncEntity : SyncEntity {
    val details: SyncStatus
}
