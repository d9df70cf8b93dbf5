/*
 * Parcelable that pairs a contact uuid with one email address.
 */
package contact2

import android.os.Parcel
import android.os.Parcelable

data class ContactEmail(val contactUuid: String, val email: String) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The field order here must match the reads in createFromParcel, uuid first and then email.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contactUuid)
        out.writeString(email)
    }

    class ContactEmailCreator : Parcelable.Creator<ContactEmail> {
        override fun createFromParcel(`in`: Parcel): ContactEmail {
            // The !! throws if the parcel holds a null string at either position, so both fields
            // must have been written non-null.
            return ContactEmail(`in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<ContactEmail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactEmail> = ContactEmailCreator()
    }
}
