/*
 * Holds a tag-board column as a Parcelable value with its position link, display, board and sync
 * fields. writeToParcel writes the fields in a fixed order and CollabTagColumnInfoCreator reads
 * them back in that same order, so any change to one must be mirrored in the other.
 */
package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.boards.SyncedColumnInfo
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.tags.SortOrder
import app.tags.Tag
import board.TagBoardItem

data class CollabTagColumnInfo(
    override val uuid: String,
    override val nextUuid: String?,
    override val title: String,
    override val color: String,
    override val boardId: Int,
    val sortType: SortOrder,
    val autoSave: Boolean,
    override val createdAt: Long,
    override val updatedAt: Long,
    override val syncStatus: SyncStatus,
    override val orderSyncStatus: SyncStatus,
) : SyncedColumnInfo, Tag, Parcelable, TagBoardItem {

    /**
     * Fixed for every instance, so this column always reports itself as TAG_BOARD_COLUMN
     * regardless of its data.
     */
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_COLUMN

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(uuid)
            // nextUuid may be null; writeString accepts null and the creator reads it back without
            // a non-null assertion.
            writeString(nextUuid)
            writeString(title)
            writeString(color)
            writeInt(boardId)
            // The enum is stored by name, so on read valueOf throws IllegalArgumentException if
            // the written name is no longer a SortOrder constant.
            writeString(sortType.name)
            // Stored as 1 or 0; the creator treats any nonzero int as true.
            writeInt(if (autoSave) 1 else 0)
            writeLong(createdAt)
            writeLong(updatedAt)
            // Both statuses use SyncStatus's own parcel layout and are read back with
            // SyncStatus.CREATOR in this same order.
            syncStatus.writeToParcel(this, flags)
            orderSyncStatus.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTagColumnInfo> = CollabTagColumnInfoCreator()
    }

    class CollabTagColumnInfoCreator : Parcelable.Creator<CollabTagColumnInfo> {
        override fun createFromParcel(parcel: Parcel): CollabTagColumnInfo {
            // uuid, title, color and sortType are asserted non-null, so a parcel holding null for
            // any of them throws NullPointerException.
            return CollabTagColumnInfo(
                uuid = parcel.readString()!!,
                nextUuid = parcel.readString(),
                title = parcel.readString()!!,
                color = parcel.readString()!!,
                boardId = parcel.readInt(),
                sortType = SortOrder.valueOf(parcel.readString()!!),
                autoSave = parcel.readInt() != 0,
                createdAt = parcel.readLong(),
                updatedAt = parcel.readLong(),
                syncStatus = SyncStatus.CREATOR.createFromParcel(parcel),
                orderSyncStatus = SyncStatus.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<CollabTagColumnInfo?> = arrayOfNulls(size)
    }
}
