package app.sync4

/** The name under which the order filters know [DetailedSyncEntity]: details holds the order's sync state. */
typealias SyncOrder = DetailedSyncEntity
