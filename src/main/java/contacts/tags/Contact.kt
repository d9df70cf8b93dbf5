/*
 * Contact contract joining four parent types, adding a column UUID and getUuid2.
 */
package contacts.tags

import app.sync4.BoardEntry
import app.sync4.SyncEntity
import app.common.Identifiable
import board.TagBoardItem

interface Contact : SyncEntity, Identifiable, BoardEntry, TagBoardItem {

    val columnUuid: String

    fun getUuid2(): String
}
