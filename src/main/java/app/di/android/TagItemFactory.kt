package app.di.android

import app.collab.talvimex2.CollabTag
import app.tags.ui.TagListItem

class TagItemFactory {

    /**
     * The count becomes the item's count unchanged.
     */
    fun createTagItem(tag: CollabTag, count: Int): TagListItem =
        TagListItem(tag = tag, count = count)
}
