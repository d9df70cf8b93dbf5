package app.evvato

import android.os.Parcel
import android.os.Parcelable

/**
 * One column of an uploaded CSV file: its index and name in the file, a sample value, and the
 * contact attribute or custom field that it is mapped to (null while unmapped).
 */
data class CsvField(val index: Int, val fieldName: String, val exampleValue: String, val mappedValue: DisplayableItem?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(fieldName)
        dest.writeString(exampleValue)
        dest.writeParcelable(mappedValue, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CsvField> = object : Parcelable.Creator<CsvField> {
            override fun createFromParcel(source: Parcel): CsvField = CsvField(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readParcelable(DisplayableItem::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<CsvField?> = arrayOfNulls(size)
        }
    }
}
