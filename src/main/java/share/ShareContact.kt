/*
 * Holds a contact to share and moves it between components in two forms: JSON through Gson using
 * the SerializedName keys, and a Parcel through writeToParcel and ShareContactCreator. Only uuid
 * is required, and isValid decides whether the contact can be shown.
 */
package share

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShareContact(
    @SerializedName(value = "uuid") val uuid: String,
    @SerializedName(value = "contactName") val contactName: String? = null,
    @SerializedName(value = "phone") val phone: String? = null,
    @SerializedName(value = "formattedPhone") val formattedPhone: String? = null,
    @SerializedName(value = "email") val email: String? = null,
    @SerializedName(value = "uri") val uri: String? = null,
    @SerializedName(value = "subscriptionId") val subscriptionId: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Valid needs a non-empty uuid plus a non-blank name, phone or email; formattedPhone, uri and
     * subscriptionId do not count.
     */
    fun isValid() = uuid.isNotEmpty() &&
        (!contactName.isNullOrBlank() || !phone.isNullOrBlank() || !email.isNullOrBlank())

    /**
     * The write order here is the parcel format and must match createFromParcel read for read;
     * uuid goes first and is read back with !!, so it has to be written non-null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(contactName)
        out.writeString(phone)
        out.writeString(formattedPhone)
        out.writeString(email)
        out.writeString(uri)
        // A nullable Int has no direct parcel form, so a 0/1 flag goes first: null writes only 0,
        // while 7 writes 1 and then 7.
        if (subscriptionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(subscriptionId)
        }
    }

    class ShareContactCreator : Parcelable.Creator<ShareContact> {
        override fun createFromParcel(parcel: Parcel) = ShareContact(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            })

        override fun newArray(size: Int): Array<ShareContact?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when it
         * unparcels this class.
         */
        @JvmField
        val CREATOR = ShareContactCreator()
    }
}
