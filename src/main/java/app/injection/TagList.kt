/*
 * Parcelable wrapper around a list of tag items, with a shared empty instance.
 */
package app.injection

import android.os.Parcelable
import app.taglist.TagListItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagList(val tags: List<TagListItem>) : Parcelable {
    companion object {
        val empty = TagList(emptyList())
    }
}
