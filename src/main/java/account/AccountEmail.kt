/*
 * Request body for the debug account deletion, which Gson writes under the JSON key email.
 */
package account

import com.google.gson.annotations.SerializedName

data class AccountEmail(@SerializedName("email") val email: String)
