/*
 * Moves a contact's uuid, email, name, phone, job title and photo uri through a Parcel and offers
 * one shared empty instance. Fields are written and read back in the same fixed order; email,
 * jobTitle and photoUri may be null, while the other three are asserted non-null on read.
 */
package app.contactdetails

import android.os.Parcel
import android.os.Parcelable

data class CreateMeetingInoArgs(
    val contactUuid: String,
    val email: String?,
    val name: String,
    val phone: String,
    val jobTitle: String?,
    val photoUri: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactUuid)
        parcel.writeString(email)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(jobTitle)
        parcel.writeString(photoUri)
    }

    companion object CREATOR : Parcelable.Creator<CreateMeetingInoArgs> {
        /**
         * Empty strings for required fields and null for optional ones; getEmpty returns this same
         * object every call, and since all properties are val, sharing it exposes no changes.
         */
        private val EMPTY = CreateMeetingInoArgs("", null, "", "", null, null)

        fun getEmpty(): CreateMeetingInoArgs {
            return EMPTY
        }

        override fun createFromParcel(parcel: Parcel): CreateMeetingInoArgs {
            // Named arguments follow the write order above; a null contactUuid, name or phone
            // makes !! throw.
            return CreateMeetingInoArgs(
                contactUuid = parcel.readString()!!,
                email = parcel.readString(),
                name = parcel.readString()!!,
                phone = parcel.readString()!!,
                jobTitle = parcel.readString(),
                photoUri = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreateMeetingInoArgs?> = arrayOfNulls(size)
    }
}
