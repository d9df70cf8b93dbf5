/*
 * Gson model for a phone number with its type; the number is kept as a raw string.
 */
package businesscard.dto

import ai.sync.calls.businesscard.data.PhoneType

import com.google.gson.annotations.SerializedName

data class PhoneDTO(
    @SerializedName("number")
    val number: String,
    @SerializedName("type")
    val type: PhoneType
)
