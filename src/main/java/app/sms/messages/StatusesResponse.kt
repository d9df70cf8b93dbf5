package app.sms.messages

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Pairs a code string with a list of MessageStatus values, filled by Gson from JSON, and makes the
 * pair Parcelable. Each status is written after an int count and read back by
 * MessageStatus.CREATOR. The count and the elements must be read in the order writeToParcel writes
 * them.
 */
data class StatusesResponse(
    @SerializedName("code") val code: String,
    @SerializedName("statuses") val statuses: List<MessageStatus>
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusesResponse> {
            override fun createFromParcel(source: Parcel): StatusesResponse {
                // Reads the count first and then builds that many statuses, so a count of 3
                // consumes three uuid and int pairs in order.
                return StatusesResponse(
                    source.readString()!!,
                    List(source.readInt()) { MessageStatus.CREATOR.createFromParcel(source) }
                )
            }

            override fun newArray(size: Int): Array<StatusesResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        // The count goes before the elements; an empty list writes 0 and nothing else.
        dest.writeInt(statuses.size)
        statuses.forEach { it.writeToParcel(dest, flags) }
    }

    override fun toString() = "DataStatus(code=$code, statuses=$statuses)"
}
