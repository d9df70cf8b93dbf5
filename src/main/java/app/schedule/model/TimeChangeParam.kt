/*
 * Describes which time of which day is being changed: the day, the range being replaced or none,
 * and whether its start or end is meant. Parceling writes the day, a 0 or 1 presence marker
 * followed by the range only when the marker is 1, and then the DateType name.
 */
package app.schedule.model

import ai.sync.calls.businesscard.data.DayOfWeek
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Carries information about selected selectable time.
 */
data class TimeChangeParam(
    val day: DayOfWeek,
    val oldTimeItem: TimeRange?,
    val dateType: DateType
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<TimeChangeParam> {
        override fun createFromParcel(parcel: Parcel): TimeChangeParam {
            return TimeChangeParam(
                DayOfWeek.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TimeRange.createFromParcel(parcel),
                DateType.valueOf(parcel.readString()!!)
            )

        }

        override fun newArray(size: Int): Array<TimeChangeParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        day.writeToParcel(out, flags)
        if (oldTimeItem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            oldTimeItem.writeToParcel(out, flags)
        }
        out.writeString(dateType.name)
    }
}
