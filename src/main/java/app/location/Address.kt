package app.location

import android.os.Parcel
import android.os.Parcelable

/** A business card's address: one line of text as the user picked or typed it. */
data class Address(val value: String) : Parcelable {

    val address: String get() = value

    val formattedAddress: String get() = value

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(source: Parcel) = Address(source.readString().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }
}
