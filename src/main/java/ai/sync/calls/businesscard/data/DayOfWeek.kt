/*
 * Lists the days from Monday to Sunday with their name resources, and parcels each day as its
 * ordinal.
 */
package ai.sync.calls.businesscard.data

import ai.sync.call.R
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/** A day of a business card's opening hours, Monday first; textRes is its name. */
enum class DayOfWeek(val textRes: Int) : Parcelable {
    MON(R.string.monday),
    TUE(R.string.tuesday),
    WED(R.string.wednesday),
    THU(R.string.thursday),
    FRI(R.string.friday),
    SAT(R.string.saturday),
    SUN(R.string.sunday);

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the position is written, so reordering the constants changes which day an existing
        // parcel reads back as.
        dest.writeInt(ordinal)
    }

    override fun describeContents() = 0

    fun getDayFullName(context: Context): String = context.getString(textRes)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DayOfWeek> {
            // values()[ordinal] reverses writeToParcel. An ordinal outside 0..6 throws.
            override fun createFromParcel(source: Parcel) = values()[source.readInt()]

            override fun newArray(size: Int) = arrayOfNulls<DayOfWeek>(size)
        }
    }
}
