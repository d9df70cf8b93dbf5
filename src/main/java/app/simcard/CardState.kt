/*
 * Pairs a SIM card with its selection flag so it can be shown as a selectable item and passed
 * through a Parcel.
 */
package app.simcard

import android.os.Parcel
import android.os.Parcelable
import app.dialog.input.SelectableItem
import app.sim.SimCard

data class CardState(
    override val item: SimCard,
    override val isSelected: Boolean
) : SelectableItem<SimCard>, Parcelable {

    override fun writeToParcel(p: Parcel, i: Int) {
        p.writeParcelable(item, i)
        // The flag is written as an int, 1 or 0, after the card; the reader must keep that order
        // and treats any non-zero value as selected.
        p.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardState> {
            override fun createFromParcel(p: Parcel): CardState = CardState(
                p.readParcelable<SimCard>(
                    CardState::class.java.classLoader
                )!!, p.readInt() != 0
            )

            override fun newArray(size: Int): Array<CardState?> = arrayOfNulls(size)
        }
    }
}
