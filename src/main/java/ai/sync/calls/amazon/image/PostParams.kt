/*
 * Gson model that groups the endpoint URL with its signed Params and Policy inside
 * GetUploadUrlResponse.
 */
package ai.sync.calls.amazon.image

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostParams(
    @SerializedName("endpoint_url") val endpointUrl: String,
    @SerializedName("params") val params: Params,
    @SerializedName("policy") val policy: Policy,
)
