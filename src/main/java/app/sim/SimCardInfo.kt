/*
 * Describes one SIM subscription, with Gson field names for JSON and Parcelable support for
 * passing between Android components. The creator reads the fields in exactly the order
 * writeToParcel writes them: two ints, two strings, an int, then three strings. Reordering either
 * side shifts every later field. simCardId is derived from subscriptionId and number when the
 * object is built.
 */
package app.sim

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * simCardId is declared in the body, so it takes no part in equals, hashCode or the component
 * functions. copy still rebuilds it from the copied values.
 */
data class SimCardInfo(
    @SerializedName("subscriptionId") val subscriptionId: Int,
    @SerializedName("simSlotIndex") val simSlotIndex: Int,
    @SerializedName("number") val number: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("iconTint") val iconTint: Int,
    @SerializedName("iccId") val iccId: String?,
    @SerializedName("carrierName") val carrierName: String?,
    @SerializedName("countryIso") val countryIso: String?,
) : Parcelable {
    // Universal id
    val simCardId: SimCardId = SimCardId(
        subscriptionId = this.subscriptionId, number = this.number
    )

    class SimCardCreator : Parcelable.Creator<SimCardInfo> {
        override fun createFromParcel(parcel: Parcel): SimCardInfo {
            return SimCardInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SimCardInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This replaces the generated toString. It leaves out simCardId and labels the output SimCard.
     */
    override fun toString(): String {
        return "SimCard(subscriptionId=$subscriptionId, simSlotIndex=$simSlotIndex, number=$number, displayName=$displayName, iconTint=$iconTint, iccId=$iccId, carrierName=$carrierName, countryIso=$countryIso)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(subscriptionId)
        out.writeInt(simSlotIndex)
        out.writeString(number)
        out.writeString(displayName)
        out.writeInt(iconTint)
        out.writeString(iccId)
        out.writeString(carrierName)
        out.writeString(countryIso)
    }

    /**
     * Android finds the creator through this static field.
     */
    companion object{@JvmField val CREATOR: Parcelable.Creator<SimCardInfo> = SimCardCreator()}

}
