/*
 * Carries one SMS to send or report: the phone number, the text and a uuid that identifies it.
 * Gson maps it from JSON by the annotated field names, and Parcelable lets Android components pass
 * it around. Both parcel methods handle the three strings in one fixed order.
 */
package app.sms.messages

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SmsMessage(
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("message") val message: String,
    @SerializedName("uuid") val uuid: String
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SmsMessage> {
            // Reads phoneNumber, message and uuid in the order writeToParcel writes them; swapping
            // either side would silently exchange fields, and any null string throws.
            override fun createFromParcel(source: Parcel) =
                SmsMessage(source.readString()!!, source.readString()!!, source.readString()!!)

            override fun newArray(size: Int): Array<SmsMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneNumber)
        dest.writeString(message)
        dest.writeString(uuid)
    }

    override fun toString() = "Message(phoneNumber=$phoneNumber, message=$message, uuid=$uuid)"
}
