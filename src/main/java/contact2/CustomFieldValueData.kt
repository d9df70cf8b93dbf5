/*
 * Parcelable that holds a custom field together with an optional value and an optional owning
 * contact uuid. writeToParcel writes the field through CustomField's own writer, then the value,
 * then contactUuid. The creator reads the field via CustomField.CREATOR and then the two strings
 * in that same order. A null value or null uuid survives the round trip because writeString and
 * readString carry null.
 */
package contact2

import android.os.Parcel
import android.os.Parcelable
import app.customfield.model.CustomField

data class CustomFieldValueData(
    val customField: CustomField,
    val value: String? = null,
    val contactUuid: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        customField.writeToParcel(out, i)
        out.writeString(value)
        out.writeString(contactUuid)
    }

    class CustomFieldValueDataCreator : Parcelable.Creator<CustomFieldValueData> {
        override fun createFromParcel(parcel: Parcel): CustomFieldValueData {
            return CustomFieldValueData(
                CustomField.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomFieldValueData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomFieldValueData> = CustomFieldValueDataCreator()
    }
}
