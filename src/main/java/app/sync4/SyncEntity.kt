package app.sync4

/**
 * The isCreated, isUpdated and isDeleted checks read syncStatus.state. INVALID matches none of
 * them.
 */
interface SyncEntity {
    val type: SyncEntityType
    val uuid: String
    val syncStatus: SyncStatus
}

/** The name under which the network repositories of the sync know [SyncEntity]. */
typealias ISyncEntity = SyncEntity
