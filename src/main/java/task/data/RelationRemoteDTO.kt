/*
 * JSON shape of one task relation, where Gson may leave either field null.
 */
package task.data

import com.google.gson.annotations.SerializedName

data class RelationRemoteDTO(
        @SerializedName("id")
        val id: String?,
        @SerializedName("type")
        val type: String?
)
