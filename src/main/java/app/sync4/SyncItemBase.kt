package app.sync4

/**
 * A synced entity whose place in its board is synced on its own.
 */
interface SyncItemBase : SyncEntity {
    val orderSyncStatus: SyncStatus
}
