/*
 * Note attached to a contact that also serves as a sync entity and stream item, carrying author
 * fields and a sync status. Fields are parceled in a fixed order, and the trailing sync status
 * goes through SyncStatus's own writer and creator, so both sides must change together.
 */
package app.notes.model

import android.os.Parcel
import android.os.Parcelable
import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

data class ContactNote(
    override val uuid: String,
    override val content: String,
    val contactUuid: String,
    override val createdAt: Long,
    override val updatedAt: Long,
    val createdBy: String,
    val updatedBy: String,
    override val syncStatus: SyncStatus
) : SyncEntity, Note, StreamItem, Parcelable {

    /**
     * Declared in the body rather than the constructor, so it is never parceled and is left out of
     * equals, hashCode and copy.
     */
    override val type: SyncEntityType = SyncEntityType.NOTE

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        SyncStatus.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(content)
        parcel.writeString(contactUuid)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        parcel.writeString(createdBy)
        parcel.writeString(updatedBy)
        // Must stay last to match the constructor, which reads the status after every other field.
        syncStatus.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactNote> {
        override fun createFromParcel(parcel: Parcel): ContactNote {
            return ContactNote(parcel)
        }

        override fun newArray(size: Int): Array<ContactNote?> {
            return arrayOfNulls(size)
        }
    }
}
