/*
 * Parcelable phone entry that pairs a PhoneType with a number.
 */
package app.businesscard2

import ai.sync.calls.businesscard.data.PhoneType

import android.os.Parcel
import android.os.Parcelable

data class Phone(
        val type: PhoneType,
        val number: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is stored by enum name. Reading rebuilds it with valueOf, which throws
        // IllegalArgumentException if the name matches no constant.
        dest.writeString(type.name)
        dest.writeString(number)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Phone> = object : Parcelable.Creator<Phone> {

            override fun createFromParcel(source: Parcel): Phone {
                // The type name is read first and the number second, matching the write order.
                return Phone(PhoneType.valueOf(source.readString()!!), source.readString()!!)
            }

            override fun newArray(size: Int): Array<Phone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
