/*
 * Describes one phone entry: the number string, a separate normalized_number string taken from the
 * payload, and its type.
 */
package ai.sync.calls.businesscard.data.remote.model

import ai.sync.calls.businesscard.data.PhoneType
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhoneDC(
    @SerializedName("number") val number: String,
    @SerializedName("type") val type: PhoneType,
    @SerializedName("normalized_number") val normalizedNumber: String,
)
