/*
 * Holds the selection state of each card plus a summary label, and writes both to a Parcel by
 * hand.
 */
package app.simcard

import android.os.Parcel
import android.os.Parcelable

data class SimCardState(
    val cards: List<CardState>,
    val label: String,
) : Parcelable {
    /**
     * The Parcel layout is the count, then each card through CardState's own writer, then the
     * label; createFromParcel reads them back in this same order.
     */
    override fun writeToParcel(p: Parcel, i: Int) { p.writeInt(cards.size); cards.forEach { it.writeToParcel(p, i) }; p.writeString(label) }
    override fun describeContents() = 0
    companion object { @JvmField val CREATOR = object : Parcelable.Creator<SimCardState> {
        override fun createFromParcel(p: Parcel): SimCardState {
            val n = p.readInt(); val list = ArrayList<CardState>(n); repeat(n) { list.add(CardState.CREATOR.createFromParcel(p)) }
            return SimCardState(list, p.readString()!!)
        }
        override fun newArray(size: Int) = arrayOfNulls<SimCardState>(size)
    } }
}
