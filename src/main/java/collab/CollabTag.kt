/*
 * Holds a tag record that can travel through an Android Parcel. writeToParcel writes the fields in
 * a fixed order, and CollabTagCreator reads them back in that same order to rebuild the object.
 */
package collab

import android.os.Parcel
import android.os.Parcelable
import app.tags.SortOrder
import app.tags.TagEntity

data class CollabTag(
    override val uuid: String,
    override val nextUuid: String?,
    override val title: String,
    override val color: String,
    override val autoSave: Boolean,
    override val createdAt: Long,
    override val updatedAt: Long,
    override val sortType: SortOrder,
    val position: Int = 0
): TagEntity, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTag> = CollabTagCreator()
    }

    class CollabTagCreator : Parcelable.Creator<CollabTag> {
        override fun createFromParcel(parcel: Parcel): CollabTag {
            // Reads must match writeToParcel's order exactly. Only nextUuid may come back null,
            // and the other strings are asserted non-null.
            return CollabTag(
                uuid = parcel.readString()!!,
                nextUuid = parcel.readString(),
                title = parcel.readString()!!,
                color = parcel.readString()!!,
                autoSave = parcel.readInt() != 0,
                createdAt = parcel.readLong(),
                updatedAt = parcel.readLong(),
                sortType = SortOrder.valueOf(parcel.readString()!!),
                position = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CollabTag?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(nextUuid)
        out.writeString(title)
        out.writeString(color)
        // The Boolean is stored as an int, 1 for true and 0 for false. The reader treats any
        // nonzero value as true.
        out.writeInt(if(autoSave) 1 else 0)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        // The enum is stored by its name, so SortOrder.valueOf throws when reading a name that no
        // constant has.
        out.writeString(sortType.name)
        out.writeInt(position)
    }
}
