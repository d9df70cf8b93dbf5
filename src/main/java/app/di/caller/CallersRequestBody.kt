/*
 * Sends the JSON body for postCallers, with phone numbers under phones and a string under action.
 */
package app.di.caller

import com.google.gson.annotations.SerializedName

data class CallersRequestBody(
    @SerializedName("phones")
    val phones: List<String>,
    @SerializedName("action")
    val action: String
)
