/*
 * Holds the same board item as CollabContactTagBoardItem, but refers to its contact only by
 * contactUuid, so it can be parcelled without a Contact object. Fields are written and read back
 * in one fixed order, and the two sides must keep in step.
 */
package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.talvimex.ContactBoardItem

data class CollabContactTagBoardItemInfo(
    override val uuid: String,
    override val nextUuid: String?,
    override val columnUuid: String,
    override val contactUuid: String,
    override val createdAt: Long,
    override val updatedAt: Long,
    override val syncStatus: SyncStatus,
) : ContactBoardItem, Parcelable {
    /**
     * Fixed for every instance and never parcelled.
     */
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_ITEM

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(nextUuid)
        parcel.writeString(columnUuid)
        parcel.writeString(contactUuid)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        syncStatus.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollabContactTagBoardItemInfo> {
            // The three !! reads require uuid, columnUuid and contactUuid to have been written
            // non-null. Only nextUuid may come back null.
            override fun createFromParcel(parcel: Parcel) = CollabContactTagBoardItemInfo(
                uuid = parcel.readString()!!,
                nextUuid = parcel.readString(),
                columnUuid = parcel.readString()!!,
                contactUuid = parcel.readString()!!,
                createdAt = parcel.readLong(),
                updatedAt = parcel.readLong(),
                syncStatus = SyncStatus.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<CollabContactTagBoardItemInfo>(size)
        }
    }
}
