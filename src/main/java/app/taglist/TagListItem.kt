/*
 * Pairs a tag with a selection flag for a tag list and exposes every TagEntity member by
 * delegating to the wrapped tag. The parcel constructor reads the tag and then one byte, the same
 * order writeToParcel writes them.
 */
package app.taglist

import android.os.Parcel
import android.os.Parcelable
import app.tags.TagEntity

data class TagListItem(
    private val tag: TagEntity,
    val isSelected: Boolean,
) : Parcelable, TagEntity by tag {

    /**
     * Selection travels as one byte, and any non-zero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TagEntity::class.java.classLoader)!!,
        parcel.readByte() != 0.toByte()
    )

    override fun describeContents() = 0

    /**
     * Only the wrapped tag and isSelected are compared, so the same tag selected and unselected
     * gives two unequal items.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TagListItem) {
            return false
        }
        if (tag != other.tag) {
            return false
        }
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(tag, flags)
        parcel.writeByte(if (isSelected) 1 else 0)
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
