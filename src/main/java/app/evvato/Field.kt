/*
 * Carries one CSV column (its index, name, sample value and optional chosen mapping) across a
 * Parcel through hand-written Parcelable code.
 */
package app.evvato

import android.os.Parcel
import android.os.Parcelable

data class Field(
    val index: Int,
    val fieldName: String,
    val exampleValue: String,
    val mappedValue: DisplayableItem?
) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(fieldName)
        parcel.writeString(exampleValue)
        parcel.writeParcelable(mappedValue, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Field> {
        /**
         * Reads in the same order writeToParcel writes; both strings are asserted non-null, and
         * the mapping is read with this class's class loader.
         */
        override fun createFromParcel(parcel: Parcel): Field {
            return Field(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(Field::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<Field?> {
            return arrayOfNulls(size)
        }
    }
}
