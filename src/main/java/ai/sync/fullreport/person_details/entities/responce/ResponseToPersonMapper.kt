package ai.sync.fullreport.person_details.entities.responce

import ai.sync.fullreport.common.entities.EnrichmentStatus
import ai.sync.fullreport.person_details.entities.Person
import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import ai.sync.fullreport.person_details.entities.WebAddress
import app.util2.DateFormatter
import app.util2.PhoneFormatter

/**
 * Turns a person's cached enrichment into the report that the screen shows.
 */
class ResponseToPersonMapper(
    private val dateFormatter: DateFormatter,
    private val phoneNumberHelper: PhoneFormatter
) {

    /**
     * [enrichment] null means nothing is cached yet (the server is being asked); an enrichment
     * without data means the server knows nothing of the person.
     */
    fun map(personId: String, enrichment: PersonFullEnrichment?): Person {
        val data = enrichment?.fullEnrichment
        val status = when {
            enrichment == null -> EnrichmentStatus.IN_PROGRESS
            data == null -> EnrichmentStatus.NOT_FOUND
            else -> EnrichmentStatus.ENRICHED
        }
        return Person(
            id = personId,
            fullName = data?.name,
            photoUrl = data?.photoUrl,
            age = data?.age,
            bio = data?.bio,
            position = data?.workplace?.title,
            emails = data?.emails.orEmpty(),
            phones = data?.phones.orEmpty().map { phoneNumberHelper.formatForDisplay(it.number) },
            websites = data?.websites.orEmpty().mapNotNull { site -> site.url?.let { WebAddress(it, null) } },
            enrichmentStatus = status
        )
    }
}
