/*
 * Tag list screen state, where showEmpty defaults to true exactly when tags is empty.
 */
package app.di.android

import app.tags.ui.TagListItem

data class TagList(
    val tags: List<TagListItem>,
    val showEmpty: Boolean = tags.isEmpty(),
    val showEditTags: Boolean = true
) {
    companion object {
        val EMPTY = TagList(tags = emptyList())
    }
}
