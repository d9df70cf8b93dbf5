/*
 * Body for updateAccount, which Gson writes under the JSON key full_name.
 */
package account

import com.google.gson.annotations.SerializedName

data class FullName(@SerializedName("full_name") val name: String)
