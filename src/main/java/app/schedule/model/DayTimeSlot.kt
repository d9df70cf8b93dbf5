package app.schedule.model

import ai.sync.calls.businesscard.data.DayOfWeek
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * Pairs one weekday with a slot; time may be null for that day.
 */
@Parcelize
data class DayTimeSlot(
    val day: DayOfWeek,
    val time: TimeRange?,
) : TimeSlot(), Parcelable {

    override fun toString(): String = "TimeTimeSlot(day=$day, time=$time)"

    companion object {
        /** The generated creator, under the name the parcels that hold a slot read it by. */
        val CREATOR: Parcelable.Creator<DayTimeSlot> get() = parcelableCreator()
    }
}
