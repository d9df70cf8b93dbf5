/*
 * Gson-mapped payload of a code and email, without a type.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class MicrosoftCredentials(
    @SerializedName("code") private val code: String,
    @SerializedName("email") private val email: String
)
