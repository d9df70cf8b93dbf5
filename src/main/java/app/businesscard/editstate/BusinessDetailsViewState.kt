/*
 * Holds a card's editable business fields and carries them across a Parcel. The Parcel constructor
 * reads values back in exactly the order writeToParcel writes them, and isNotEmpty reports whether
 * anything was entered.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.data.DayOfWeek
import android.os.Parcel
import android.os.Parcelable
import app.schedule.model.SelectableTimes
import app.location.Address
import java.util.EnumMap

data class BusinessDetailsViewState(
    var fullName: String? = null,
    var businessName: String? = null,
    var jobTitle: String? = null,
    var businessDescription: String? = null,
    var address: Address? = null,
    var openingHours: EnumMap<DayOfWeek, SelectableTimes> = EnumMap<DayOfWeek, SelectableTimes>(
        DayOfWeek::class.java)
) : Parcelable {

    /**
     * Reads four strings, then an Address presence flag, then the Address when the flag is
     * non-zero, then the serialized opening-hours map. Reordering either side breaks decoding.
     */
    constructor(parcel: Parcel): this(parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel), parcel.readSerializable() as EnumMap<DayOfWeek, SelectableTimes>)

    /**
     * Blank text counts as empty, but any non-null address or any opening-hours entry counts as
     * content.
     */
    fun isNotEmpty() = !fullName.isNullOrBlank() || !businessName.isNullOrBlank() || !jobTitle.isNullOrBlank() ||
            !businessDescription.isNullOrBlank() || address != null || openingHours.isNotEmpty()

    companion object CREATOR : Parcelable.Creator<BusinessDetailsViewState> {
        override fun createFromParcel(source: Parcel): BusinessDetailsViewState = BusinessDetailsViewState(source)
        override fun newArray(size: Int): Array<BusinessDetailsViewState?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fullName)
        dest.writeString(businessName)
        dest.writeString(jobTitle)
        dest.writeString(businessDescription)
        if (address == null) dest.writeInt(0) else {
            dest.writeInt(1)
            address!!.writeToParcel(dest, flags)
        }
        dest.writeSerializable(openingHours)
    }
}
