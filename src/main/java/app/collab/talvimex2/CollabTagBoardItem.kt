package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.sync4.BoardEntry
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.talvimex.ContactBoardItem

/**
 * @param uuid           Uuid of the entity.
 * @param nextUuid       Next entity in a single linked list.
 * @param columnUuid     Uuid of the tag column where the entity lives.
 * @param contactUuid    Uuid of the contact.
 * @param createdAt      When tag column item created.
 * @param updatedAt      When tag column item updated.
 * @param syncStatus     Sync status of the tag column item entity.
 */
data class CollabTagBoardItem(
    override val uuid: String,
    override val nextUuid: String?,
    override val columnUuid: String,
    override val contactUuid: String,
    override val createdAt: Long,
    override val updatedAt: Long,
    override val syncStatus: SyncStatus,
) : Parcelable, ContactBoardItem, SyncEntity, BoardEntry {

    /**
     * cachedColumnUuid always equals columnUuid when the object is built. copy() recomputes it,
     * and it is not written to the parcel.
     */
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_ITEM
    val cachedColumnUuid: String = columnUuid

    override fun describeContents(): Int = 0

    /**
     * The write order must match the argument order in createFromParcel. nextUuid may be null,
     * which marks the last item in a column.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(nextUuid)
        parcel.writeString(columnUuid)
        parcel.writeString(contactUuid)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        syncStatus.writeToParcel(parcel, flags)
    }

    class CollabTagBoardItemCreator : Parcelable.Creator<CollabTagBoardItem> {

        /**
         * nextUuid is the only string read without !!, because null is a valid value for it. Every
         * other string must be non-null.
         */
        override fun createFromParcel(parcel: Parcel): CollabTagBoardItem =
            CollabTagBoardItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                SyncStatus.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<CollabTagBoardItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTagBoardItem> = CollabTagBoardItemCreator()
    }
}
