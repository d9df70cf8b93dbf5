package ai.sync.fullreport.person_details.abstractions

import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import com.gojuno.koptional.Optional
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * A person's report: the cache, refreshed from the server when it is missing or out of date.
 */
interface IPersonDetailsUseCase {
    /** The cached enrichment, and again each time it changes; fetches it when needed. */
    fun getPersonDetails(personId: String, type: FullReportEntityType): Observable<Optional<PersonFullEnrichment>>

    /** Fetches the enrichment from the server and caches it. */
    fun fetchPersonDetails(personId: String, type: FullReportEntityType): Completable
}
