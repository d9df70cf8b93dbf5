/*
 * Pairs a subscription id with an optional number as a key that is both Gson-serialisable and
 * Parcelable. The creator must read the fields in the same order writeToParcel writes them: the
 * int first, then the string.
 */
package app.sim

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimCardId(
    @SerializedName("subscriptionId") val subscriptionId: Int,
    @SerializedName("number") val number: String?
) : Parcelable {
    class SimCardIdCreator : Parcelable.Creator<SimCardId> {
        override fun createFromParcel(parcel: Parcel): SimCardId {
            return SimCardId(
                parcel.readInt(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SimCardId?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(subscriptionId)
        out.writeString(number)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimCardId> = SimCardIdCreator()
    }
}
