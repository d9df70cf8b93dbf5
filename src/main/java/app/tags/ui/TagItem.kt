/*
 * Row model for a tag list: its tag, count and selection flag.
 */
package app.tags.ui

import app.account2.Selectable
import app.tags.TagEntity

interface TagItem : Selectable {
    override val isSelected: Boolean
    val tag: TagEntity
    val count: Int
}
