/*
 * A parcelable TimeSlot that pairs an enabled flag with a DayTimeSlot. writeToParcel stores the
 * flag as 1 or 0 and then hands the parcel to the DayTimeSlot, and CREATOR reads the same values
 * back in that order.
 */
package app.schedule.model

import adapter.diff.Identifiable
import android.os.Parcel
import android.os.Parcelable

data class DayHeaderTimeSlot(
    val enabled: Boolean,
    val timeItem: DayTimeSlot
) : TimeSlot(), Identifiable {

    /**
     * The id comes from the day's string form, so two headers for the same day share an id.
     */
    override val id: String
        get() = timeItem.day.toString()

    companion object CREATOR : Parcelable.Creator<DayHeaderTimeSlot> {
        override fun createFromParcel(parcel: Parcel): DayHeaderTimeSlot {
            //reading order and types should be same as in `writeToParcel`
            return DayHeaderTimeSlot(
                parcel.readInt() != 0,
                DayTimeSlot.CREATOR.createFromParcel(parcel)
            )

        }

        override fun newArray(size: Int): Array<DayHeaderTimeSlot?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
        timeItem.writeToParcel(out, flags)
    }
}
