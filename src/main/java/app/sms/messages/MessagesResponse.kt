/*
 * Pairs a code string with a list of SmsMessage values, filled by Gson from JSON, and makes the
 * pair Parcelable. The parcel layout is the code, then the list size as an int, then each
 * message's own fields in list order. createFromParcel must read them in that same order.
 */
package app.sms.messages

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessagesResponse(
    @SerializedName("code") val code: String,
    @SerializedName("messages") val messages: List<SmsMessage>
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessagesResponse> {
            // List(size) calls the message creator once per slot, so a written size of 2 consumes
            // exactly two SmsMessage blocks in order.
            override fun createFromParcel(source: Parcel): MessagesResponse {
                return MessagesResponse(
                    source.readString()!!,
                    List(source.readInt()) { SmsMessage.CREATOR.createFromParcel(source) }
                )
            }

            override fun newArray(size: Int): Array<MessagesResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        // The size goes first so the reader knows how many messages follow; an empty list writes 0
        // and no message data.
        dest.writeInt(messages.size)
        messages.forEach { it.writeToParcel(dest, flags) }
    }

    override fun toString() = "Data(code=$code, messages=$messages)"
}
