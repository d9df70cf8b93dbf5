/*
 * Holds an ordered set of TimeRange entries with a mutable enabled flag. The parcel form is the
 * entry count, then each TimeRange in set iteration order, then the flag as 1 or 0. CREATOR reads
 * these back in the same order into a LinkedHashSet, so the original order of the times is kept.
 */
package app.schedule.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SelectableTimes(
    val times: LinkedHashSet<TimeRange>,
    var enabled: Boolean
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<SelectableTimes> {
        override fun createFromParcel(parcel: Parcel): SelectableTimes {
            // The count must come first so the loop knows how many TimeRange records to read
            // before the flag.
            val size = parcel.readInt()
            val hashSet = LinkedHashSet<TimeRange>(size)
            for (i in 0 until size) {
                hashSet.add(TimeRange.createFromParcel(parcel))
            }
            return SelectableTimes(
                hashSet,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SelectableTimes?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(times.size)
        for (time in times) {
            time.writeToParcel(out, flags)
        }
        out.writeInt(if (enabled) 1 else 0)
    }
}
