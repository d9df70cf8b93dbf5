/*
 * Combines board-item, sync-item and stream-item contracts for a column record.
 */
package app.boards

import app.boarditem.BoardItemBase
import app.sync4.StreamItem
import app.sync4.SyncItemBase

interface SyncedColumnInfo : BoardItemBase, SyncItemBase, StreamItem
