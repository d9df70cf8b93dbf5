/*
 * Carries a reminder time through Parcels: writeToParcel stores the one long and
 * ReminderSetCreator reads it back in that order, with CREATOR as the static field Android looks
 * up.
 */
package app.reminder.dao

import android.os.Parcel
import android.os.Parcelable

/**
 * A task's reminder: the time it rings, in milliseconds.
 */
data class ReminderSet(val time: Long) : Parcelable {

    /**
     * Returns a new instance and leaves this one unchanged.
     */
    fun withTime(time: Long): ReminderSet = copy(time = time)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(time)
    }

    class ReminderSetCreator : Parcelable.Creator<ReminderSet> {
        override fun createFromParcel(parcel: Parcel): ReminderSet = ReminderSet(parcel.readLong())

        override fun newArray(size: Int): Array<ReminderSet?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReminderSet> = ReminderSetCreator()
    }
}
