/*
 * Serves a person's report from the repository's cache and keeps it current. getPersonDetails
 * streams the cached enrichment and hands fetchedWhenExpired its expiry time, with
 * fetchPersonDetails as the refresh. A fetch writes the server's answer back into the cache, whose
 * stream then emits it again.
 */
package ai.sync.fullreport.person_details.usecase

import ai.sync.fullreport.common.fetchedWhenExpired
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.person_details.abstractions.IPersonDetailsUseCase
import ai.sync.fullreport.person_details.abstractions.IPersonEnrichmentRepository
import ai.sync.fullreport.person_details.abstractions.ITimeProvider
import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import com.gojuno.koptional.Optional
import io.reactivex.Completable
import io.reactivex.Observable

class PersonDetailsUseCase(
    private val personEnrichmentRepository: IPersonEnrichmentRepository,
    private val timeProvider: ITimeProvider?
) : IPersonDetailsUseCase {

    override fun getPersonDetails(personId: String, type: FullReportEntityType): Observable<Optional<PersonFullEnrichment>> =
        personEnrichmentRepository.getCashedPerson(personId)
            .fetchedWhenExpired(timeProvider, { it.expiryTime }) { fetchPersonDetails(personId, type) }

    override fun fetchPersonDetails(personId: String, type: FullReportEntityType): Completable {
        // The upsert runs only after the server answers; a failed call ends the Completable with
        // that error and leaves the cache as it was.
        return personEnrichmentRepository.getPersonEnrichment(personId, type)
            .flatMapCompletable { response ->
                Completable.fromAction {
                    personEnrichmentRepository.upsertPerson(
                        PersonFullEnrichment(personId, response.expiryTime, response.personEnrichedData),
                        type
                    )
                }
            }
    }
}
