/*
 * Describes one tag board column, with its title, color and sort type and the full contact items
 * it holds, and makes it Parcelable. The contact list is written as a count followed by each
 * item's own parcel data. The creator reads that count back to know how many items to rebuild
 * before it reads syncStatus and orderSyncStatus, which are parcelled last and in that order.
 */
package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import contacts.tags.Column
import contacts.tags.Contact
import contacts.tags.TagContacts

data class CollabTagBoardColumn(
    override val uuid: String,
    override val nextUuid: String?,
    override val title: String,
    override val color: String,
    override val boardId: Int,
    override val createdAt: Long,
    override val updatedAt: Long,
    override val sortType: String?,
    override val contacts: List<CollabContactTagBoardItem>,
    override val syncStatus: SyncStatus,
    override val orderSyncStatus: SyncStatus,
) : Column, Parcelable {
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_COLUMN

    // Every contact is expected to be a CollabContactTagBoardItem; any other type fails the cast.
    override fun withContacts(contacts: List<Contact>): TagContacts =
        copy(
            contacts = contacts.map { it as CollabContactTagBoardItem }
        )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(nextUuid)
        out.writeString(title)
        out.writeString(color)
        out.writeInt(boardId)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        out.writeString(sortType)
        // The size goes first so that createFromParcel can loop exactly that many times. For
        // example, 3 items write 3 followed by three item blocks, and an empty list writes only 0.
        out.writeInt(contacts.size)
        contacts.forEach { it.writeToParcel(out, flags) }
        syncStatus.writeToParcel(out, flags)
        orderSyncStatus.writeToParcel(out, flags)
    }

    class CollabTagBoardColumnCreator : Parcelable.Creator<CollabTagBoardColumn> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them, since any mismatch
         * shifts every later read. uuid, title and color are forced non-null, while nextUuid and
         * sortType may be null.
         */
        override fun createFromParcel(parcel: Parcel): CollabTagBoardColumn {
            val uuid = parcel.readString()!!
            val nextUuid = parcel.readString()
            val title = parcel.readString()!!
            val color = parcel.readString()!!
            val boardId = parcel.readInt()
            val createdAt = parcel.readLong()
            val updatedAt = parcel.readLong()
            val sortType = parcel.readString()
            val contactCount = parcel.readInt()
            // Sized with the count just read, so the list never has to grow while items are
            // appended.
            val contacts = ArrayList<CollabContactTagBoardItem>(contactCount)
            repeat(contactCount) {
                contacts.add(CollabContactTagBoardItem.CREATOR.createFromParcel(parcel))
            }
            val syncStatus = SyncStatus.CREATOR.createFromParcel(parcel)
            val orderSyncStatus = SyncStatus.CREATOR.createFromParcel(parcel)

            return CollabTagBoardColumn(
                uuid,
                nextUuid,
                title,
                color,
                boardId,
                createdAt,
                updatedAt,
                sortType,
                contacts,
                syncStatus,
                orderSyncStatus,
            )
        }

        override fun newArray(size: Int): Array<CollabTagBoardColumn?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTagBoardColumn> =
            CollabTagBoardColumnCreator()
    }
}
