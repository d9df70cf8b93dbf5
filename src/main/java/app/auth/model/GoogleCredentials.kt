/*
 * Gson-mapped payload pairing a code and email with an optional type.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class GoogleCredentials(
    @SerializedName("code") private val code: String,
    @SerializedName("email") private val email: String,
    @SerializedName("type") private val type: String?
)
