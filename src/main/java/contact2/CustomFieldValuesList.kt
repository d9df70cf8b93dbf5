/*
 * Parcelable list of CustomFieldValueData, written as a count followed by each entry in order.
 */
package contact2

import android.os.Parcel
import android.os.Parcelable

data class CustomFieldValuesList(val values: List<CustomFieldValueData>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // The count comes first so the creator knows how many entries to read, and an empty list
        // writes only 0.
        out.writeInt(values.size)
        values.forEach {
            it.writeToParcel(out, i)
        }
    }

    class CustomFieldValuesListCreator : Parcelable.Creator<CustomFieldValuesList> {
        override fun createFromParcel(parcel: Parcel): CustomFieldValuesList {
            // For example, a parcel that starts with 2 yields two entries, read back to back
            // through CustomFieldValueData.CREATOR.
            val size = parcel.readInt()
            // The list is presized to the count, so adding the entries never makes it regrow.
            val values: MutableList<CustomFieldValueData> = ArrayList<CustomFieldValueData>(size)
            for (i in 0 until size) {
                values.add(CustomFieldValueData.CREATOR.createFromParcel(parcel))
            }

            return CustomFieldValuesList(values)
        }

        override fun newArray(size: Int): Array<CustomFieldValuesList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomFieldValuesList> = CustomFieldValuesListCreator()
    }
}
