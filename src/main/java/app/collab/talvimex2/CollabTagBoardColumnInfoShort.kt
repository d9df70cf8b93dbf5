/*
 * Parcelable data class for one tag-board column, carrying identifiers, title, colour, board id,
 * timestamps, an optional sort type and two sync statuses. It also satisfies the Tag contract by
 * exposing nextUuid as entityId, sortType as subtitle and orderSyncStatus as details.
 * writeToParcel and ShortCreator.createFromParcel must handle fields in exactly the same order,
 * because a Parcel is read back by position and not by name.
 */
package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import contacts.tags.Tag

data class CollabTagBoardColumnInfoShort(
    override val uuid: String,
    override val nextUuid: String?,
    override val title: String,
    override val color: String,
    override val boardId: Int,
    override val createdAt: Long,
    override val updatedAt: Long,
    val sortType: String?,
    override val syncStatus: SyncStatus,
    val orderSyncStatus: SyncStatus
) : Tag, Parcelable {
    /**
     * Every instance reports the same entity type. Because this is declared in the class body, it
     * is not part of the data class's equals, hashCode or copy.
     */
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_COLUMN

    /**
     * These three are computed once from constructor values. copy() runs the constructor again, so
     * a copied instance recomputes them from its new values.
     */
    override val entityId: String? = nextUuid
    override val subtitle: String? = sortType
    override val details: SyncStatus = orderSyncStatus


    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format. Inserting or reordering a write makes createFromParcel
     * read the wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(nextUuid)
        out.writeString(title)
        out.writeString(color)
        out.writeInt(boardId)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        out.writeString(sortType)

        // Each SyncStatus writes itself inline, so its bytes sit between sortType and the next
        // status. It is read back with SyncStatus.CREATOR.
        syncStatus.writeToParcel(out, flags)
        orderSyncStatus.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTagBoardColumnInfoShort> = ShortCreator()
    }

    class ShortCreator : Parcelable.Creator<CollabTagBoardColumnInfoShort> {
        override fun createFromParcel(parcel: Parcel): CollabTagBoardColumnInfoShort {

            // uuid, title and color are non-null in the constructor, so the !! makes a parcel
            // holding null for any of them fail here.
            val uuid = parcel.readString()!!
            val nextUuid = parcel.readString()
            val title = parcel.readString()!!
            val color = parcel.readString()!!
            val boardId = parcel.readInt()
            val createdAt = parcel.readLong()
            val updatedAt = parcel.readLong()
            val sortType = parcel.readString()
            val syncStatus = SyncStatus.CREATOR.createFromParcel(parcel)
            val orderSyncStatus = SyncStatus.CREATOR.createFromParcel(parcel)

            return CollabTagBoardColumnInfoShort(
                uuid,
                nextUuid,
                title,
                color,
                boardId,
                createdAt,
                updatedAt,
                sortType,
                syncStatus,
                orderSyncStatus
            )

        }

        /**
         * The slots start null, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<CollabTagBoardColumnInfoShort?> = arrayOfNulls(size)
    }
}
