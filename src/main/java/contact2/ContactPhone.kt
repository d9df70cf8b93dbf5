/*
 * Parcelable that pairs a contact uuid with a phone string.
 */
package contact2

import android.os.Parcel
import android.os.Parcelable

data class ContactPhone(val contactUuid: String, val phone: String) : Parcelable {

    override fun describeContents() = 0

    /**
     * createFromParcel reads the two strings back in this same order, so reordering either side
     * would swap uuid and phone.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contactUuid)
        out.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactPhone> = ContactPhoneCreator()
    }

    class ContactPhoneCreator : Parcelable.Creator<ContactPhone> {
        override fun createFromParcel(parcel: Parcel): ContactPhone {
            return ContactPhone(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ContactPhone?> {
            return arrayOfNulls(size)
        }
    }
}
