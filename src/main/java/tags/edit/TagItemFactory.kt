/*
 * Wraps tags as TagListItem with 0 as the second argument; selection comes from a
 * SelectedCollabTag and is always false for a CollabTag.
 */
package tags.edit

import app.collab.talvimex2.CollabTag
import contacts3.SelectedCollabTag
import app.tags.ui.TagListItem

class TagItemFactory {

  fun createTagItem(tag: SelectedCollabTag): TagListItem {
    return TagListItem(tag, 0, isSelected = tag.isSelected)
  }

  fun createContactTagItem(tag: CollabTag): TagListItem {
    return TagListItem(tag, 0, isSelected = false)
  }

}
