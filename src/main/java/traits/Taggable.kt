package traits

import app.sync4.SyncEntity
import app.sync4.SyncStatus

/**
 * A synced column of a tag board: the board it stands on, and the sync state of the order of its
 * cards ([details]).
 */
interface Taggable : SyncEntity {
    val boardId: Int
    val details: SyncStatus
}
