/*
 * Wraps a CustomField so it can serve as a mapping target in the CSV import lists. It is shown by
 * the field's name, compared through the wrapped field, and passed in a Parcel.
 */
package app.evvato

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.customfield.model.CustomField

class CustomCsvField(val customField: CustomField) : DisplayableItem, Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomCsvField) return false

        if (customField != other.customField) return false

        return true
    }

    override fun hashCode(): Int {
        return customField.hashCode()
    }

    override fun toString(): String {
        return "CustomCSVField(customField=$customField)"
    }

    override fun describe(context: Context): String {
        return customField.name
    }

    /**
     * No special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the wrapped field is written, and createFromParcel reads it back through
     * CustomField.CREATOR. That creator must therefore read exactly the layout
     * CustomField.writeToParcel produces.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        customField.writeToParcel(out, flags)
    }

    class CustomCsvFieldCreator : Parcelable.Creator<CustomCsvField> {
        override fun createFromParcel(parcel: Parcel): CustomCsvField {
            return CustomCsvField(CustomField.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CustomCsvField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomCsvField> = CustomCsvFieldCreator()
    }
}
