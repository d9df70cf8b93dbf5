/*
 * Gson model of the upload-URL reply, which nests the post target and its form fields in
 * PostParams.
 */
package ai.sync.calls.amazon.image

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * photoExpiration stays a raw String that nothing here parses.
 */
@Keep
data class GetUploadUrlResponse(
    @SerializedName("post_url") val postUrl: String,
    @SerializedName("post_params") val postParams: PostParams,
    @SerializedName("filename") val filename: String,
    @SerializedName("photo_url") val photo_url: String,
    @SerializedName("photo_expiration") val photoExpiration: String,
)
