package ai.sync.fullreport.person_details.entities

import ai.sync.fullreport.common.entities.EnrichmentStatus

/**
 * An organisation's report as its screen shows it.
 */
data class OrganizationWithNotes(
    val organizationId: String,
    val name: String?,
    val logoUrl: String?,
    val industry: String?,
    val description: String?,
    val websites: List<WebAddress>,
    val enrichmentStatus: EnrichmentStatus
)
