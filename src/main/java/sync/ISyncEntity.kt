package sync

/** The name under which the sync storage repositories know [app.sync4.SyncEntity]. */
typealias ISyncEntity = app.sync4.SyncEntity
