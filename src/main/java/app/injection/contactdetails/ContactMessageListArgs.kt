/*
 * Parcelable arguments that pick which contact's messages to show and in which mode. The
 * constructor needs a non-null UUID, and the mode defaults to the contact-details preview.
 */
package app.injection.contactdetails

import android.os.Parcel
import android.os.Parcelable

data class ContactMessageListArgs(
    val contactUuid: String,
    val contactWorkspaceId: String?,
    val mode: ContactMessageListMode = ContactMessageListMode.CONTACT_DETAILS
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contactUuid)
        out.writeString(contactWorkspaceId)
        // The mode is written by enum name, so renaming a constant breaks parcels that were
        // written before the rename.
        out.writeString(mode.name)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ContactMessageListArgs> {
            // Fields are read in the order they were written. The UUID and mode reads assert
            // non-null, so a malformed parcel throws.
            override fun createFromParcel(parcel: Parcel) = ContactMessageListArgs(
                parcel.readString()!!,
                parcel.readString(),
                ContactMessageListMode.valueOf(parcel.readString()!!)
            )
            override fun newArray(size: Int): Array<ContactMessageListArgs?> = arrayOfNulls(size)
        }
    }
}
