/*
 * Holds the edited tag list and the list it started from. hasChanges compares their tag UUIDs in
 * order, so a pure reorder counts as a change, while an empty current list never does.
 */
package tags.edit

import app.tags.ui.TagListItem
import app.di.android.TagList

data class EditTagListState(private var tagList: TagList = TagList.EMPTY,
                            private var original: TagList = TagList.EMPTY) {

  @Synchronized
  fun getItems(): List<TagListItem> {
    // Returns a new ArrayList so callers can't change the stored list.
    return ArrayList(tagList.tags)
  }

  @Synchronized
  fun hasChanges(): Boolean {
    val original = original.tags.map { it.tag.uuid }
    val current = tagList.tags.map { it.tag.uuid }
    return current.isNotEmpty() && original != current
  }

  @Synchronized
  fun setTagList(items: List<TagListItem>) {
    tagList = TagList(items)
  }

  @Synchronized
  fun setOriginal(items: List<TagListItem>) {
    original = TagList(items)
  }
}
