package ai.sync.fullreport.person_details.entities

import ai.sync.fullreport.common.entities.EnrichmentStatus

/**
 * A person's report as its screen shows it, made by ResponseToPersonMapper from the enrichment.
 */
data class Person(
    val id: String,
    val fullName: String?,
    val photoUrl: String?,
    val age: String?,
    val bio: String?,
    val position: String?,
    val emails: List<String>,
    val phones: List<String>,
    val websites: List<WebAddress>,
    val enrichmentStatus: EnrichmentStatus
)
