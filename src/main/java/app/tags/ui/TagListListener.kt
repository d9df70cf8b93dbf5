/*
 * Callbacks that a tag list sends to its host for selection, toggling, additions and removals. The
 * action-mode hooks are empty by default, so implementers may leave them out.
 */
package app.tags.ui

import app.tags.TagEntity

interface TagListListener {
    fun setSelectAll(selectAll: Boolean)
    fun clearSelection()
    fun onTagsRemoved(payload: List<TagListItem>)
    fun onTagsAdded(payload: List<TagListItem>)
    fun onTagSelected(payload: TagEntity)
    fun onTagDeselected(payload: TagEntity)
    fun onItemToggled(payload: TagItem)
    fun onActionModeCreated() {}
    fun onActionModeDestroyed() {}
}
