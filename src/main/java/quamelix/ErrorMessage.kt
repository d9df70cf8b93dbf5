/*
 * Gson model of one error entry, holding only its message text.
 */
package quamelix

import com.google.gson.annotations.SerializedName

data class ErrorMessage(
    @SerializedName("message") val message: String
) {
    override fun toString(): String = "ErrorMessageDC(message=$message)"
}
