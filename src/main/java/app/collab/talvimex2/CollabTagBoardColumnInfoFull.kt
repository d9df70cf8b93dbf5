/*
 * Parcelable column record whose contacts are CollabContactTagBoardItemInfo values, so each entry
 * carries only a contact uuid rather than a full Contact. Besides its own properties, it fills the
 * TagContacts members entityId, subtitle and details from nextUuid, sortType and orderSyncStatus.
 * Parcelling uses the same field order as CollabTagBoardColumn: scalar fields, a contact count,
 * each contact, then the two sync statuses.
 */
package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import contacts.tags.TagContacts

data class CollabTagBoardColumnInfoFull(
    override val uuid: String,
    override val nextUuid: String?,
    override val title: String,
    override val color: String,
    override val boardId: Int,
    override val createdAt: Long,
    override val updatedAt: Long,
    val sortType: String?,
    override val contacts: List<CollabContactTagBoardItemInfo>,
    override val syncStatus: SyncStatus,
    val orderSyncStatus: SyncStatus
) : TagContacts, Parcelable {
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_COLUMN

    /**
     * These three are copied from constructor values when the object is built and are never
     * parcelled, so a read-back instance derives them again. As body properties, they take no part
     * in equals, hashCode or copy.
     */
    override val entityId: String? = nextUuid
    override val subtitle: String? = sortType
    override val details: SyncStatus = orderSyncStatus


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
        out.writeInt(contacts.size)
        contacts.forEach { it.writeToParcel(out, flags) }

        syncStatus.writeToParcel(out, flags)
        orderSyncStatus.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTagBoardColumnInfoFull> = FullCreator()
    }

    class FullCreator : Parcelable.Creator<CollabTagBoardColumnInfoFull> {
        override fun createFromParcel(parcel: Parcel): CollabTagBoardColumnInfoFull {

            // nextUuid and sortType are the only strings allowed to be null here. The other reads
            // throw if a null was written.
            val uuid = parcel.readString()!!
            val nextUuid = parcel.readString()
            val title = parcel.readString()!!
            val color = parcel.readString()!!
            val boardId = parcel.readInt()
            val createdAt = parcel.readLong()
            val updatedAt = parcel.readLong()
            val sortType = parcel.readString()
            // Number of contact entries that follow. For 0 the loop is skipped, and the next read
            // is syncStatus.
            val size = parcel.readInt()
            val contacts = ArrayList<CollabContactTagBoardItemInfo>(size)
            repeat(size) {
                contacts.add(CollabContactTagBoardItemInfo.CREATOR.createFromParcel(parcel))
            }
            val syncStatus = SyncStatus.CREATOR.createFromParcel(parcel)
            val orderSyncStatus = SyncStatus.CREATOR.createFromParcel(parcel)

            return CollabTagBoardColumnInfoFull(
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
                orderSyncStatus
            )
        }

        override fun newArray(size: Int): Array<CollabTagBoardColumnInfoFull?> = arrayOfNulls(size)
    }
}
