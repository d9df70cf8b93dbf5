/*
 * Pairs a SimCardId with a selected flag. Gson serializes them under the names id and isSelected,
 * and they are parcelled by hand for Android.
 */
package app.sim

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimCardState(
    @SerializedName("id")
    val id: SimCardId,
    @SerializedName("isSelected")
    val isSelected: Boolean
) : Parcelable {

    /**
     * Must read fields in the order writeToParcel writes them: the SimCardId first, then the flag
     * as an int, where any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        SimCardId.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimCardState> {
        override fun createFromParcel(parcel: Parcel): SimCardState {
            return SimCardState(parcel)
        }

        override fun newArray(size: Int): Array<SimCardState?> {
            return arrayOfNulls(size)
        }
    }
}
