package app.tags

import w.TalviMexItem

/**
 * Tag.updatedAt and asTag handle only this and Tag2; other Tag implementations throw there.
 */
interface TagEntity : Tag, TalviMexItem {
    override val entityId: String?
    override val uuid: String
    val isPinned: Boolean
    val createdAt: Long
    val updatedAt: Long
    val sortOrder: SortOrder
}
