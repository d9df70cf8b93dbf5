/*
 * Pairs an entity type with its sync action for one update.
 */
package app.sync

import app.sync4.SyncAction
import app.sync4.SyncEntityType

data class ServerUpdateItem(
    val type: SyncEntityType,
    val state: SyncAction,
)
