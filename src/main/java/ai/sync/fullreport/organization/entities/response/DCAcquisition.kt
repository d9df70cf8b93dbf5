/*
 * Acquisition record parsed by Gson, where @SerializedName maps snake_case JSON keys such as
 * announced_on to fields. Every field is nullable, so missing keys stay null.
 */
package ai.sync.fullreport.organization.entities.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCAcquisition (
        @SerializedName("price") val price: Long?,
        @SerializedName("announced_on") val announcedDate: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("company_id") val companyId: String?
): Serializable
