package ai.sync.calls.businesscard.data

import android.os.Parcel
import android.os.Parcelable

/** A day of a business card's opening hours, Monday first. */
enum class DayOfWeek : Parcelable {
    MON, TUE, WED, THU, FRI, SAT, SUN;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DayOfWeek> {
            override fun createFromParcel(source: Parcel) = values()[source.readInt()]

            override fun newArray(size: Int) = arrayOfNulls<DayOfWeek>(size)
        }
    }
}
