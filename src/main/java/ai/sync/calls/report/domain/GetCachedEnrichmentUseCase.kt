package ai.sync.calls.report.domain

import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import app.account2.JsonConverter
import app.contacts.copy.ContactAggregator
import app.contacts.dao.ContactDao
import app.enrichment.EnrichmentDao
import com.gojuno.koptional.Optional
import io.reactivex.Observable

/**
 * The enrichment report cached for a person, as the enrichment table holds it.
 */
class GetCachedEnrichmentUseCase(
    private val enrichmentDao: EnrichmentDao,
    private val contactDao: ContactDao,
    private val jsonConverter: JsonConverter,
    private val contactAggregator: ContactAggregator
) {
    /** Emits the cached report (None while there is none) and again on each change of the table. */
    fun observeEnrichment(personId: String): Observable<Optional<PersonFullEnrichment>> =
        enrichmentDao.observeById(personId).map { getCachedEnrichment(jsonConverter, it) }
}
