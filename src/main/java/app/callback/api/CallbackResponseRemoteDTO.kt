/*
 * Callback reply read by Gson; an absent callback_token or ttl stays null.
 */
package app.callback.api

import com.google.gson.annotations.SerializedName

data class CallbackResponseRemoteDTO(
    @SerializedName("callback_token") var callbackToken: String? = null,
    @SerializedName("ttl") private var ttl: Int? = null
)
