/*
 * Gson request body that sends the upload's MIME type as mime_type.
 */
package ai.sync.calls.amazon.image

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetUploadUrlRequest(@SerializedName("mime_type") val mimeType: String)
