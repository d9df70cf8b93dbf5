/*
 * Decides how old and new tag-list rows match for list diffing, adding tag-specific checks on top
 * of the base ListDiffCallback. For two TagListItem rows, identity is the tag uuid, contents are
 * compared field by field, and the change payload is an EnumSet naming the changed visible fields.
 * Any other pair of rows falls back to plain equality. Each override ORs the base result with its
 * own check, so a base match is enough on its own.
 */
package app.tags.ui

import adapter.diff.ListDiffCallback
import java.util.EnumSet

internal class TagListDiffCallback(
    newItems: List<Any>,
    oldItems: List<Any>
) : ListDiffCallback(newItems, oldItems) {

    /**
     * Kept here so the helpers can index the same lists that go to the base constructor.
     */
    private val newItems: List<Any> = newItems
    private val oldItems: List<Any> = oldItems

    /**
     * Flags placed in the change payload so a bound row can redraw only the parts that changed.
     */
    enum class TagItemChange {
        COLOR, TITLE, COUNT, SELECTED
    }

    private fun hasSameIdentity(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return if (oldItem is TagListItem && newItem is TagListItem) {
            oldItem.tag.uuid == newItem.tag.uuid
        } else {
            oldItem == newItem
        }
    }

    private fun hasSameContents(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Data-class equality covers every field at once, so equal rows skip the field-by-field
        // walk.
        if (oldItem is TagListItem && newItem is TagListItem && oldItem == newItem) {
            return true
        }
        return if (oldItem is TagListItem && newItem is TagListItem) {
            when {
                oldItem.tag.uuid != newItem.tag.uuid -> false
                oldItem.tag.entityId != newItem.tag.entityId -> false
                oldItem.tag.color != newItem.tag.color -> false
                oldItem.tag.title != newItem.tag.title -> false
                oldItem.count != newItem.count -> false
                else -> oldItem.isSelected == newItem.isSelected
            }
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Either check passing counts as unchanged, so the base rules are never overridden, only
        // widened.
        return super.areContentsTheSame(oldItemPosition, newItemPosition) ||
                hasSameContents(oldItemPosition, newItemPosition)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return super.areItemsTheSame(oldItemPosition, newItemPosition) ||
                hasSameIdentity(oldItemPosition, newItemPosition)
    }

    /**
     * Example: count 3→4 and isSelected false→true gives {COUNT, SELECTED}; rows that are not both
     * TagListItem give null.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        if (oldItem is TagListItem && newItem is TagListItem) {
            val set: MutableSet<TagItemChange> = EnumSet.noneOf(TagItemChange::class.java)
            if (oldItem.count != newItem.count) set.add(TagItemChange.COUNT)
            if (oldItem.tag.color != newItem.tag.color) set.add(TagItemChange.COLOR)
            if (oldItem.tag.title != newItem.tag.title) set.add(TagItemChange.TITLE)
            if (oldItem.isSelected != newItem.isSelected) set.add(TagItemChange.SELECTED)
            return set
        }
        return null
    }
}
