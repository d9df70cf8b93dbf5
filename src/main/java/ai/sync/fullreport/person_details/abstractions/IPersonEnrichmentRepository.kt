package ai.sync.fullreport.person_details.abstractions

import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import ai.sync.fullreport.person_details.entities.responce.DCPersonEnrichedResponse
import com.gojuno.koptional.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Where the person reports come from: the server's enrichment, and the cache of it.
 */
interface IPersonEnrichmentRepository {
    fun deletePerson(personId: String): Completable

    fun deletePersonSync(personId: String)

    /** The cached enrichment (None while there is none), again on each change. */
    fun getCashedPerson(personId: String): Observable<Optional<PersonFullEnrichment>>

    /** Asks the server for the enrichment of [personId] as a [type]. */
    fun getPersonEnrichment(personId: String, type: FullReportEntityType): Single<DCPersonEnrichedResponse>

    fun upsertPerson(personFullEnrichment: PersonFullEnrichment, fullReportEntityType: FullReportEntityType)
}
