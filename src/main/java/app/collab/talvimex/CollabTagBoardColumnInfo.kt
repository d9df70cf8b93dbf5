/*
 * Holds one tag board column's settings and moves it across Android Parcels. writeToParcel
 * flattens the eight fields in a fixed order, and the CREATOR companion rebuilds an instance by
 * reading them back in that same order.
 */
package app.collab.talvimex

import android.os.Parcel
import android.os.Parcelable

import app.tags.SortOrder
import app.tags.TagEntity

data class CollabTagBoardColumnInfo(
    override val uuid: String,
    override val nextUuid: String?,
    override val title: String,
    override val color: String,
    override val autoSave: Boolean,
    override val sortType: SortOrder,
    override val createdAt: Long,
    override val updatedAt: Long
) : TagEntity, Parcelable {

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is the field
     * Android looks up to unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<CollabTagBoardColumnInfo> {
        override fun createFromParcel(parcel: Parcel): CollabTagBoardColumnInfo {
            // Reads fields in exactly the order writeToParcel writes them. Any reordering corrupts
            // every later field.
            return CollabTagBoardColumnInfo(
                uuid = parcel.readString()!!,
                nextUuid = parcel.readString(),
                title = parcel.readString()!!,
                color = parcel.readString()!!,
                autoSave = parcel.readInt() != 0,
                sortType = SortOrder.valueOf(parcel.readString()!!),
                createdAt = parcel.readLong(),
                updatedAt = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CollabTagBoardColumnInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        // nextUuid is the only string that may be null. The other strings are forced non-null with
        // !! when read.
        dest.writeString(nextUuid)
        dest.writeString(title)
        dest.writeString(color)
        // The Boolean is stored as 1 or 0; any non-zero int reads back as true.
        dest.writeInt(if (autoSave) 1 else 0)
        // The enum travels by its name. SortOrder.valueOf throws IllegalArgumentException when the
        // name matches no constant.
        dest.writeString(sortType.name)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
    }
}
