package app.sync3

import app.sync4.SyncEntity

/** When the entity was last changed, as its sync status records it. */
fun SyncEntity.updatedAtMillis(): Long = syncStatus.updatedAt
