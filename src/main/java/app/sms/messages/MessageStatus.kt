/*
 * Holds one message's status as Gson reads it from JSON, where the JSON "code" field fills status,
 * and lets it travel between Android components as a Parcelable.
 */
package app.sms.messages

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageStatus(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("code") val status: Int
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageStatus> {
            // Reads uuid and then status, the same order writeToParcel writes them; a null uuid
            // string in the parcel throws through the non-null assertion.
            override fun createFromParcel(source: Parcel) =
                MessageStatus(source.readString()!!, source.readInt())

            override fun newArray(size: Int): Array<MessageStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeInt(status)
    }

    override fun toString() = "Status(uuid=$uuid, status=$status)"
}
