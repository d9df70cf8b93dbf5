/*
 * Holds a start and end time of day as four ints, parceled and restored in the order start hour,
 * start minute, end hour, end minute. The values are stored as given, with no check against the
 * ranges listed above.
 */
package app.schedule.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Opening hours in minute accuracy.
 *
 * @property startHour 0-23
 * @property startMinute 0-59
 */
data class OpeningHours(
    val startHour: Int,
    val startMinute: Int,
    val endHour: Int,
    val endMinute: Int
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<OpeningHours> {
        override fun createFromParcel(parcel: Parcel): OpeningHours {
            // The reading order must match writeToParcel, because Parcel fields carry no names.
            return OpeningHours(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<OpeningHours?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(startHour)
        out.writeInt(startMinute)
        out.writeInt(endHour)
        out.writeInt(endMinute)
    }
}
