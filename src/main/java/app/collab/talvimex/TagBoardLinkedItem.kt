/*
 * Holds a contact placed on a tag board, with its creation time, its own uuid and the uuid of the
 * item after it. Equality, hashing and text form are written out by hand over all four properties.
 */
package app.collab.talvimex

import board.TagBoardItem

import contact2.ContactAssigned

class TagBoardLinkedItem(
    val contact: ContactAssigned,
    val createdAt: Long,
    override val uuid: String,
    override val nextUuid: String?
) : TagBoardItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagBoardLinkedItem) return false

        if (contact != other.contact) return false
        if (createdAt != other.createdAt) return false
        if (uuid != other.uuid) return false
        if (nextUuid != other.nextUuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contact.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + uuid.hashCode()
        // A null nextUuid adds 0, so an item without a successor still hashes the same way equals
        // compares it.
        result = 31 * result + (nextUuid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TagBoardLinkedItem(contact=$contact, createdAt=$createdAt, uuid=$uuid, nextUuid=$nextUuid)"
    }
}
