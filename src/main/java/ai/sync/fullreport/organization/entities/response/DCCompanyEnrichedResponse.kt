package ai.sync.fullreport.organization.entities.response

import ai.sync.fullreport.person_details.entities.responce.DCWebsite
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "enrich/full" answer for a company, in the shape of DCPersonEnrichedResponse; either key may
 * be absent.
 */
data class DCCompanyEnrichedResponse(
    @SerializedName("expiry_time")
    val expiryTime: Long?,
    @SerializedName("data")
    val data: DCData?
) : Serializable {

    /**
     * The company's enrichment, kept whole in OrganizationFullEnrichment.
     */
    data class DCData(
        @SerializedName("name")
        val name: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("industry")
        val industry: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("websites")
        val websites: List<DCWebsite>?
    ) : Serializable
}
