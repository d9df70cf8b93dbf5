/*
 * Carries one board item with its whole Contact embedded, so it can be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR must handle the fields in the same order:
 * uuid, nextUuid, columnUuid, the nested contact, createdAt, updatedAt and syncStatus.
 */
package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.talvimex.ContactBoardItem
import contact2.Contact

data class CollabContactTagBoardItem(
    override val uuid: String,
    override val nextUuid: String?,
    override val columnUuid: String,
    val contact: Contact,
    override val createdAt: Long,
    override val updatedAt: Long,
    override val syncStatus: SyncStatus,
) : ContactBoardItem, Parcelable {
    /**
     * Taken from the embedded contact at construction and never written to the parcel, so a
     * rebuilt item gets it again from the contact it reads back. Because it is declared in the
     * body, it takes no part in the data class equals.
     */
    override val contactUuid: String = contact.uuid
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_ITEM

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(nextUuid)
        parcel.writeString(columnUuid)
        contact.writeToParcel(parcel, flags)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        syncStatus.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollabContactTagBoardItem> {
            override fun createFromParcel(parcel: Parcel) = CollabContactTagBoardItem(
                uuid = parcel.readString()!!,
                nextUuid = parcel.readString(),
                columnUuid = parcel.readString()!!,
                contact = Contact.CREATOR.createFromParcel(parcel),
                createdAt = parcel.readLong(),
                updatedAt = parcel.readLong(),
                syncStatus = SyncStatus.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<CollabContactTagBoardItem>(size)
        }
    }
}
