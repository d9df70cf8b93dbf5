/*
 * Pairs a contact's uuid with its extended data so both can travel through a Parcel together. The
 * uuid string is written first and the extended data's own parcel form follows it, and the reading
 * constructor consumes them in that same order.
 */
package contact2

import android.os.Parcel
import android.os.Parcelable

data class ContactExtendedInfo(val contactUuid: String, val extendedData: ContactExtendedData) : Parcelable {

    /**
     * Reads in the order writeToParcel writes; if the parcel holds a null string here, the !!
     * throws.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            ContactExtendedData.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(contactUuid)
            extendedData.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactExtendedInfo> = object : Parcelable.Creator<ContactExtendedInfo> {
            override fun createFromParcel(source: Parcel): ContactExtendedInfo = ContactExtendedInfo(source)
            override fun newArray(size: Int): Array<ContactExtendedInfo?> = arrayOfNulls(size)
        }
    }
}
