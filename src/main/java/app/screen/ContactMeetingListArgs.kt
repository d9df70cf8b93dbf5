/*
 * Carries a contact UUID and a phone number through a Parcel as two strings.
 */
package app.screen

import android.os.Parcel
import android.os.Parcelable

data class ContactMeetingListArgs(private val contactUuid: String, val phone: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContactMeetingListArgs> {
        override fun createFromParcel(parcel: Parcel): ContactMeetingListArgs {
            // Reads must match the order used in writeToParcel, contactUuid first and then phone;
            // a null string read back throws here.
            return ContactMeetingListArgs(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContactMeetingListArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactUuid)
        parcel.writeString(phone)
    }
}
