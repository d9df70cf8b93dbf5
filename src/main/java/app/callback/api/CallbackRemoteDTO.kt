/*
 * Callback request body; Gson writes its private fields as phone, utc_offset and description.
 */
package app.callback.api

import com.google.gson.annotations.SerializedName

data class CallbackRemoteDTO(
    @SerializedName("phone") private val phone: String,
    @SerializedName("utc_offset") private val utcOffset: Int,
    @SerializedName("description") private val description: String
)
