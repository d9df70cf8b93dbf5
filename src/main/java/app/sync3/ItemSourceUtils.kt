/*
 * Builds a SyncStatus from the source's sync status creation time, update time and code.
 */
package app.sync3

import app.sync4.SyncStatus

fun ItemSource.toItemInfoRef(): SyncStatus = SyncStatus.Companion.create(_syncStatus.createdAt, _syncStatus.updatedAt, _syncStatus.syncStatusCode)
