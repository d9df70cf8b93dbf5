package ai.sync.fullreport.person_details.usecase

import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.person_details.abstractions.IPersonDetailsUseCase
import ai.sync.fullreport.person_details.abstractions.IPersonEnrichmentRepository
import ai.sync.fullreport.person_details.abstractions.ITimeProvider
import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.Completable
import io.reactivex.Observable

class PersonDetailsUseCase(
    private val personEnrichmentRepository: IPersonEnrichmentRepository,
    private val timeProvider: ITimeProvider?
) : IPersonDetailsUseCase {

    /**
     * The cache leads; when it has nothing for the person, or what it has has expired, the server
     * is asked once and its answer, cached, comes through the same stream.
     */
    override fun getPersonDetails(personId: String, type: FullReportEntityType): Observable<Optional<PersonFullEnrichment>> {
        return personEnrichmentRepository.getCashedPerson(personId)
            .publish { cached ->
                Observable.merge(
                    cached,
                    cached.take(1)
                        .filter { isOutdated(it) }
                        .flatMapCompletable { fetchPersonDetails(personId, type) }
                        .toObservable()
                )
            }
    }

    override fun fetchPersonDetails(personId: String, type: FullReportEntityType): Completable {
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

    /** With no trusted time known, the device's clock judges the expiry. */
    private fun isOutdated(cached: Optional<PersonFullEnrichment>): Boolean {
        val enrichment = (cached as? Some)?.value ?: return true
        val expiry = enrichment.expiryTime ?: return true
        val nowMillis = timeProvider?.now() ?: System.currentTimeMillis()
        return expiry * 1000 <= nowMillis
    }
}
