/*
 * Pairs a contact uuid with a phone number and makes the pair Parcelable so it can pass between
 * Android components.
 */
package app.inject.data

import android.os.Parcel
import android.os.Parcelable

data class ContactInfo(val contactUuid: String, val phone: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contactUuid)
        out.writeString(phone)
    }

    companion object CREATOR : Parcelable.Creator<ContactInfo> {
        override fun createFromParcel(parcel: Parcel): ContactInfo = parcel.run {
            // Reads the fields in the order writeToParcel wrote them, and !! throws if either
            // string comes back null.
            ContactInfo(readString()!!, readString()!!)
        }

        override fun newArray(size: Int): Array<ContactInfo?> = arrayOfNulls(size)
    }
}
