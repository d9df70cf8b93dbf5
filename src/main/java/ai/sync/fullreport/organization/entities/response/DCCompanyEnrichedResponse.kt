package ai.sync.fullreport.organization.entities.response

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
     * The company's enrichment, kept whole in OrganizationFullEnrichment; nothing reads its fields.
     */
    class DCData : Serializable
}
