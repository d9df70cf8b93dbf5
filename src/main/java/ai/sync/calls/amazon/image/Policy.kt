/*
 * Gson model of an upload policy. Expiration may be null.
 */
package ai.sync.calls.amazon.image

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Conditions stay an unparsed Gson JsonArray.
 */
@Keep
data class Policy(
    @SerializedName("expiration") val expiration: String?,
    @SerializedName("conditions") val conditions: JsonArray
)
