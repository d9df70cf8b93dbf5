/*
 * Carries an uploaded CSV's file id, optional tag name and board column id, and its parsed fields
 * between Android components as a hand-written Parcelable.
 */
package app.evvato

import android.os.Parcel
import android.os.Parcelable

data class UploadFileResult(val fileId: String, val tagName: String?, val boardColumnId: String?, val fields: List<CsvField>) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Write order must match createFromParcel exactly: three strings, the field count, then each
     * CsvField in sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileId)
        dest.writeString(tagName)
        dest.writeString(boardColumnId)
        dest.writeInt(fields.size)
        fields.forEach {
            it.writeToParcel(dest,flags)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UploadFileResult> = object : Parcelable.Creator<UploadFileResult> {
            override fun createFromParcel(source: Parcel): UploadFileResult {
                // fileId must be non-null or the assertion throws; the count read next decides how
                // many CsvField records follow, e.g. 3 reads three.
                val fileId = source.readString()!!
                val tagName = source.readString()
                val boardColumnId = source.readString()
                val fieldSize = source.readInt()
                val fields = ArrayList<CsvField>(fieldSize)
                for (i in 0 until fieldSize) {
                    fields.add(CsvField.CREATOR.createFromParcel(source))
                }
                return UploadFileResult(fileId,tagName,boardColumnId,fields)
            }

            override fun newArray(size: Int): Array<UploadFileResult?> = arrayOfNulls(size)
        }
    }
}
