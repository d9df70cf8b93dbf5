package app.schedule.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator
import org.threeten.bp.LocalTime

/**
 * With no arguments the slot runs from 10:00 to 18:00.
 */
@Parcelize
data class TimeRange(
    var startTime: LocalTime = LocalTime.of(10, 0),
    var endTime: LocalTime = LocalTime.of(18, 0),
) : Parcelable, Serializable {

    override fun toString(): String = "TimeSlot(startTime=$startTime, endTime=$endTime)"

    companion object {
        /** Reads a slot as the generated creator writes it, for the parcels that hold one. */
        fun createFromParcel(parcel: Parcel): TimeRange = parcelableCreator<TimeRange>().createFromParcel(parcel)
    }
}
