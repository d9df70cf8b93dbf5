package app.tags

import app.sync4.BoardEntry as TagBoardEntry
import board.TagBoardItem

/**
 * Tag.updatedAt and asTag handle only this and TagModel; other Tag implementations throw there.
 */
interface TagEntity : Tag, TagBoardEntry, TagBoardItem {
    override val nextUuid: String?
    /** The next tag of the board's linked order. */
    override val entityId: String? get() = nextUuid
    override val uuid: String
    val autoSave: Boolean
    override val createdAt: Long
    override val updatedAt: Long
    val sortType: SortOrder
}
