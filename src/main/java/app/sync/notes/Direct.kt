/*
 * Gson shape of a link target; only its id is readable outside.
 */
package app.sync.notes

import com.google.gson.annotations.SerializedName

data class Direct(
    @SerializedName("type") private val type: String,
    @SerializedName("id") val id: String
)
