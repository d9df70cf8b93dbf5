/*
 * Request body that Gson serializes as a push token, its type and its UTC offset.
 */
package app.account4

import com.google.gson.annotations.SerializedName

data class TokenRemoteDTO
constructor(
        @SerializedName("token") val token: String,
        @SerializedName("type") val type: String,
        @SerializedName("utc_offset") val utcOffset: Int
)
