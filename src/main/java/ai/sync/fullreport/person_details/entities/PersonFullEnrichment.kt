package ai.sync.fullreport.person_details.entities

import ai.sync.fullreport.person_details.entities.responce.DCPersonEnrichedData

/**
 * The enrichment of one person as it is cached: the server's data and when it stops being current
 * (seconds since the epoch); a null fullEnrichment means the server knew nothing.
 */
data class PersonFullEnrichment(
    val personId: String,
    val expiryTime: Long?,
    val fullEnrichment: DCPersonEnrichedData?
)
