package contacts.tags

import app.sync4.SyncStatus
import board.TagBoardItem

/**
 * A column of the tag board with its cards, as the board keeps it: linked to the next column, sorted
 * by [sortType], with its own order sync state.
 */
interface Column : TagContacts, TagBoardItem {
    override val nextUuid: String?
    val sortType: String?
    val orderSyncStatus: SyncStatus

    override val entityId: String? get() = nextUuid
    override val subtitle: String? get() = sortType
    override val details: SyncStatus get() = orderSyncStatus

    /**
     * Returns a TagContacts rather than Unit, so callers must use the result.
     */
    fun withContacts(contacts: List<Contact>): TagContacts
}
