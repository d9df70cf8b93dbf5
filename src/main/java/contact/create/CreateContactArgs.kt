/*
 * Parcelable launch arguments for the contact creation screen, carrying an optional phone number.
 */
package contact.create

import android.os.Parcel
import android.os.Parcelable

data class CreateContactArgs(val phoneNumber: String? = null) : Parcelable {
    override fun toString(): String =
        "Args(phoneNumber=$phoneNumber)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateContactArgs> = CreateContactArgsCreator()
    }

    class CreateContactArgsCreator : Parcelable.Creator<CreateContactArgs> {
        /**
         * Reads the single string in the order writeToParcel wrote it; a null phone number
         * round-trips as null.
         */
        override fun createFromParcel(parcel: Parcel) = CreateContactArgs(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<CreateContactArgs>(size)

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phoneNumber)
    }

}
