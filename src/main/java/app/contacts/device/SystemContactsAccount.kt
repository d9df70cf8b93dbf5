/*
 * A device account's name and type, which Gson serializes under "name" and "type".
 */
package app.contacts.device

import com.google.gson.annotations.SerializedName

data class SystemContactsAccount(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String
)
