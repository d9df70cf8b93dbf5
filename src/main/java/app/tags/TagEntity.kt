package app.tags

import app.sync4.BoardEntry as TalviMexItem

/**
 * Tag.updatedAt and asTag handle only this and Tag2; other Tag implementations throw there.
 */
interface TagEntity : Tag, TalviMexItem {
    override val entityId: String?
    override val uuid: String
    val isPinned: Boolean
    override val createdAt: Long
    override val updatedAt: Long
    val sortOrder: SortOrder
}
