/*
 * An immutable tag record that also acts as a sync entity and board entry, and can move between
 * Android components by Parcel or by Java serialization. writeToParcel writes the fields in a
 * fixed order and CREATOR.createFromParcel reads them back in that same order. The sort order goes
 * by enum name and the sync status is written by its own parcel code, so any change to a field's
 * order or type must be made on both sides together.
 */
package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.sync4.BoardEntry
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.tags.SortOrder
import app.tags.TagEntity
import java.io.Serializable

data class CollabTag(
    override val uuid: String,
    override val nextUuid: String?,
    override val title: String,
    override val color: String,
    override val autoSave: Boolean,
    override val createdAt: Long,
    override val updatedAt: Long,
    override val sortType: SortOrder,
    override val syncStatus: SyncStatus,
) : TagEntity, SyncEntity, BoardEntry, Serializable, Parcelable {

    /**
     * A body property, not a constructor one, so it is left out of the data class's equals,
     * hashCode, copy and toString; it is never parcelled and comes back from this initializer.
     */
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_COLUMN

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        // The one nullable string; writeString takes null and readString returns it, which is why
        // only its read lacks !!.
        parcel.writeString(nextUuid)
        parcel.writeString(title)
        parcel.writeString(color)
        // Written as 1 or 0; the read side takes any nonzero value as true.
        parcel.writeInt(if (autoSave) 1 else 0)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        // Stored by enum name, so renaming a SortOrder constant makes valueOf throw on older
        // parcels.
        parcel.writeString(sortType.name)
        syncStatus.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollabTag> {
            // A non-null field that arrives as null makes !! throw a NullPointerException.
            override fun createFromParcel(parcel: Parcel) = CollabTag(
                uuid = parcel.readString()!!,
                nextUuid = parcel.readString(),
                title = parcel.readString()!!,
                color = parcel.readString()!!,
                autoSave = parcel.readInt() != 0,
                createdAt = parcel.readLong(),
                updatedAt = parcel.readLong(),
                sortType = SortOrder.valueOf(parcel.readString()!!),
                syncStatus = SyncStatus.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<CollabTag>(size)
        }
    }
}
