/*
 * Immutable message record that can travel through Android Parcels. A Parcel stores no field
 * names, so writeToParcel and CREATOR.createFromParcel must keep the same field order and the same
 * types. Booleans are written as ints.
 */
package app.businesscard2

import android.os.Parcel
import android.os.Parcelable

data class BusinessCardMessage(
        val uuid: String? = null,
        val serverId: String? = null,
        val workspaceId: String,
        val message: String,
        val phone: String,
        val contactId: String,
        val contactWorkspaceId: String?,
        val receivedAt: Long,
        val seen: Boolean,
        val isHidden: Boolean,
        val createdAt: Long,
        val updateAt: Long
) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(serverId)
        dest.writeString(workspaceId)
        dest.writeString(message)
        dest.writeString(phone)
        dest.writeString(contactId)
        dest.writeString(contactWorkspaceId)
        dest.writeLong(receivedAt)
        // Booleans are stored as 1 or 0, and reading treats any nonzero int as true, so seen=true
        // is written as 1 and read back as true.
        dest.writeInt(if (seen) 1 else 0)
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeLong(createdAt)
        dest.writeLong(updateAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessCardMessage> = object : Parcelable.Creator<BusinessCardMessage> {

            // Arguments are positional and follow the write order above. The four !! reads cover
            // workspaceId, message, phone and contactId, which are non-null when written. A parcel
            // holding null in those positions throws NullPointerException.
            override fun createFromParcel(source: Parcel): BusinessCardMessage {
                return BusinessCardMessage(
                        source.readString(),
                        source.readString(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString(),
                        source.readLong(),
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readLong(),
                        source.readLong()
                )
            }

            // Returns an empty array of the requested size for the Parcelable framework to fill.
            override fun newArray(size: Int): Array<BusinessCardMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
