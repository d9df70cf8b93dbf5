/*
 * Holds an optional country and region and writes them to a Parcel as two strings, which are read
 * back in the same order.
 */
package contact2

import android.os.Parcel
import android.os.Parcelable

data class Geospace(
    val country: String?,
    val region: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(country)
        out.writeString(region)
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR = GeospaceCreator()
    }

    class GeospaceCreator : Parcelable.Creator<Geospace> {
        override fun createFromParcel(parcel: Parcel): Geospace {
            return Geospace(
                parcel.readString(),
                parcel.readString()
            )
        }
        override fun newArray(i: Int) = arrayOfNulls<Geospace>(i)
    }
}
