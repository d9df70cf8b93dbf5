/*
 * Pairs a field value with its field definition and parcels them as one unit. writeToParcel writes
 * the value's data and then the field's. createFromParcel reads them back in that same order
 * through each class's CREATOR, so swapping either side would misread the parcel. Equality and
 * hashing combine the two parts' own equals and hashCode.
 */
package app.customfield.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Join model [CustomField] with its [CustomFieldValue].
 */
class CustomFieldInfo(
    val value: CustomFieldValue,
    val field: CustomField
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        value.writeToParcel(out, flags)
        field.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CustomFieldInfo> = CustomFieldInfoCreator()

    }

    class CustomFieldInfoCreator : Parcelable.Creator<CustomFieldInfo> {

        /**
         * The order must match writeToParcel: value first, then field.
         */
        override fun createFromParcel(parcel: Parcel) = CustomFieldInfo(
            CustomFieldValue.CREATOR.createFromParcel(parcel),
            CustomField.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<CustomFieldInfo>(size)

    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CustomFieldInfo -> false
            value != other.value -> false
            field != other.field -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + field.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomFieldInfo(value=$value, field=$field)"
    }

}
