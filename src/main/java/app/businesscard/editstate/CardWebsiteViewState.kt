/*
 * Holds a card's website and its nullable availability flag, and writes both to a Parcel.
 */
package app.businesscard.editstate

import android.os.Parcel
import android.os.Parcelable

data class CardWebsiteViewState(
    var site: String? = null,
    var isAvailable: Boolean? = null
) : Parcelable {

    constructor(parcel: Parcel): this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    fun hasSite() = site != null

    companion object CREATOR : Parcelable.Creator<CardWebsiteViewState> {
        override fun createFromParcel(source: Parcel): CardWebsiteViewState = CardWebsiteViewState(source)
        override fun newArray(size: Int): Array<CardWebsiteViewState?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(site)
        // The argument is evaluated first. So a known flag writes 1 and then 1 or 0, while null
        // writes a single 0, which matches the reading constructor.
        dest.writeInt( if (isAvailable == null) 0 else {
            dest.writeInt(1)
            if (isAvailable!!) 1 else 0
        })
    }
}
