/*
 * A contract for identifiable, syncable board entries that carry stored sync columns.
 */
package app.sync5

import app.entity.Identifiable
import app.sync4.BoardEntry
import app.sync4.SyncEntity

interface HasSyncStatus : Identifiable, SyncEntity, BoardEntry {
    val syncStatus2: SyncStatusDTO
}
