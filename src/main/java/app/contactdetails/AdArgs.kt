/*
 * Carries one ad-display flag between Android components by writing it into a Parcel and
 * rebuilding it through CREATOR.
 */
package app.contactdetails

import android.os.Parcel
import android.os.Parcelable

data class AdArgs(
    val isShowAd: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0; on read, any nonzero int counts as true.
        parcel.writeInt(if (isShowAd) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AdArgs> {
        override fun createFromParcel(parcel: Parcel): AdArgs {
            return AdArgs(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AdArgs?> = arrayOfNulls(size)
    }
}
