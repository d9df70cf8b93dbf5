package ai.sync.calls.businesscard.data.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A social profile on a business card as the server sends it.
 */
@Keep
data class SocialProfileDC(
    @SerializedName("url") val url: String,
    @SerializedName("type") val type: String?,
)
