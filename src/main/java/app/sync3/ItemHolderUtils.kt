/*
 * Builds a SyncStatus from the holder's creation time, update time and status code.
 */
package app.sync3

import app.sync4.SyncStatus

fun ItemHolder.toItemRef(): SyncStatus = SyncStatus.Companion.create(itemData.createdAt, itemData.updatedAt, itemData.syncStatusCode)
