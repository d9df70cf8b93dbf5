/*
 * Maps one social network entry from JSON: a numeric sn_type, a string sn_id and an optional URL.
 */
package ai.sync.fullreport.person_details.entities.responce

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCSocialNetwork(
    @SerializedName("sn_type")
    val type: Int,
    @SerializedName("sn_id")
    val id: String,
    @SerializedName("url")
    val url: String?,
) : Serializable
