/*
 * Parcelable list of tag contacts; showEmpty defaults to true only when the list passed in is
 * empty.
 */
package app.injection

import android.os.Parcelable
import app.taglist.TagContactListItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagContactsList(
    val contacts: List<TagContactListItem>,
    val showEmpty: Boolean = contacts.isEmpty(),
    private val showAssigned: Boolean = false
) : Parcelable {
    companion object {
        val empty = TagContactsList(emptyList())
    }
}
