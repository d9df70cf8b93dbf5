/*
 * Gson model of an error body with a name, a message and a list of ErrorMessage entries.
 */
package quamelix

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("name") val name: String,
    @SerializedName("message") val message: String,
    @SerializedName("errors") val errors: List<ErrorMessage>
) {
    override fun toString(): String = "ErrorDC(name=$name, message=$message, errors=$errors)"
}
