/*
 * Holds a company's enrichment data together with an expiry time; both are mutable and may be
 * null.
 */
package ai.sync.fullreport.organization.entities

import ai.sync.fullreport.organization.entities.response.DCCompanyEnrichedResponse

class OrganizationFullEnrichment(
        val organizationId: String,
        var expiryTime: Long?,
        var fullEnrichment: DCCompanyEnrichedResponse.DCData?
)
