package app.talvimex

import board.TagBoardItem
import contacts.tags.Contact
import contacts.tags.TagItem

/**
 * A contact's card in a column of the tag board; the cards of a column are linked by nextUuid.
 */
interface ContactBoardItem : TagItem, TagBoardItem, Contact {
    override val columnUuid: String
    val contactUuid: String

    override val entityId: String? get() = nextUuid

    override fun getUuid2(): String = contactUuid
}
