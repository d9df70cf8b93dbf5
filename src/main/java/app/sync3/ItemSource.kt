/*
 * Pairs a sync status record with a source uuid string for an item.
 */
package app.sync3

import app.sync5.SyncStatusDTO

interface ItemSource {
    val _syncStatus: SyncStatusDTO

    val sourceUuid: String
}
