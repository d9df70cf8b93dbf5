/*
 * Gson model of the signed form fields for an S3-style POST upload, all kept as Strings.
 */
package ai.sync.calls.amazon.image

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Hyphenated JSON keys such as x-amz-date map to underscore property names, because hyphens are
 * not legal in Kotlin identifiers.
 */
@Keep
data class Params(
    @SerializedName("key") val key: String,
    @SerializedName("aws_key_id") val awsKeyId: String,
    @SerializedName("acl") val acl: String,
    @SerializedName("success_action_status") val successActionStatus: String,
    @SerializedName("policy_base64") val policyBase64: String,
    @SerializedName("x-amz-algorithm") val x_amz_algorithm: String,
    @SerializedName("x-amz-credential") val x_amz_credential: String,
    @SerializedName("x-amz-date") val x_amz_date: String,
    @SerializedName("x-amz-signature") val x_amz_signature: String,
)
