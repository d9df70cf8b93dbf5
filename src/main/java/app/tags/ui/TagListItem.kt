/*
 * Immutable tag row that pairs a TagEntity with a usage count and a selection flag, and delegates
 * TagEntity itself to the wrapped tag. It is parceled as the tag followed by the count; isSelected
 * is not written, so a row read back from a parcel has the default false.
 */
package app.tags.ui

import android.os.Parcel
import android.os.Parcelable
import app.tags.TagEntity

data class TagListItem(
    override val tag: TagEntity,
    override val count: Int = 0,
    override val isSelected: Boolean = false
) : TagItem, TagEntity by tag {

    /**
     * Returns a new row rather than changing this one, so diffing can see the old and new states
     * side by side.
     */
    override fun withSelected(isSelected: Boolean): TagItem =
        copy(isSelected = isSelected)

    /**
     * Reads in the same order writeToParcel writes: tag first, then count.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TagEntity::class.java.classLoader)!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(tag, flags)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagListItem> {
        override fun createFromParcel(parcel: Parcel): TagListItem {
            return TagListItem(parcel)
        }

        override fun newArray(size: Int): Array<TagListItem?> {
            return arrayOfNulls(size)
        }
    }
}
