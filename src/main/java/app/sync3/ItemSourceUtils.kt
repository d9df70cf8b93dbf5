package app.sync3

import app.sync4.SyncStatus

/**
 * Only createdAt, updatedAt and syncStatusCode go into the SyncStatus.
 */
fun ItemSource.toItemInfoRef(): SyncStatus = SyncStatus.Companion.create(itemInfo.createdAt, itemInfo.updatedAt, itemInfo.syncStatusCode)
