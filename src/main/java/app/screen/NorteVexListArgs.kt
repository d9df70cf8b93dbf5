package app.screen

import android.os.Parcel
import android.os.Parcelable

data class NorteVexListArgs(private val contactUuid: String, val phone: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NorteVexListArgs> {
        override fun createFromParcel(parcel: Parcel): NorteVexListArgs {
            // Reads must follow the order used in writeToParcel: contactUuid, then phone. The !!
            // throws if either string was stored as null.
            return NorteVexListArgs(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NorteVexListArgs?> {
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
