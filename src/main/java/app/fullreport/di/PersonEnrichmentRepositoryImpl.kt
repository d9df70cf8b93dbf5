/*
 * Adapts enrichment storage and loading services to the person enrichment repository interface.
 * Deletes go to the DAO, and cached reads stream from the cache use case. Remote loads come from
 * PersonEnrichmentRepository, and saves go to the sync service. The class keeps no state of its
 * own beyond these collaborators.
 */
package app.fullreport.di

import ai.sync.calls.report.domain.GetCachedEnrichmentUseCase
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.person_details.abstractions.IPersonEnrichmentRepository
import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import ai.sync.fullreport.person_details.entities.responce.DCPersonEnrichedResponse
import app.enrichment.EnrichmentDao
import com.gojuno.koptional.Optional as Optional2
import app.report.factory.EnrichmentSyncService
import app.report.factory.PersonEnrichmentRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class PersonEnrichmentRepositoryImpl(
    private val enrichmentDAO: EnrichmentDao,
    private val getCachedEnrichmentUseCase: GetCachedEnrichmentUseCase,
    private val upsertEnrichmentUseCase: EnrichmentSyncService,
    private val getPersonEnrichmentUseCase: PersonEnrichmentRepository,
) : IPersonEnrichmentRepository {
    /**
     * Deferred: the DAO delete runs only when the Completable is subscribed, on the subscriber's
     * thread.
     */
    override fun deletePerson(personId: String): Completable {
        return Completable.fromAction { deletePersonSync(personId) }
    }

    override fun deletePersonSync(personId: String) {
        enrichmentDAO.deleteById(personId)
    }

    override fun getCashedPerson(personId: String)
        : Observable<Optional2<PersonFullEnrichment>> {
        // A missing cached entry arrives as an empty Optional rather than as null.
        return getCachedEnrichmentUseCase.observeEnrichment(personId)
    }

    /**
     * The entity type is passed on to loadEnrichment together with the id.
     */
    override fun getPersonEnrichment(personId: String,
        type: FullReportEntityType): Single<DCPersonEnrichedResponse> {
        return getPersonEnrichmentUseCase.loadEnrichment(personId, type)
    }

    override fun upsertPerson(
        personFullEnrichment: PersonFullEnrichment,
        fullReportEntityType: FullReportEntityType
    ) {
        upsertEnrichmentUseCase.saveEnrichment(personFullEnrichment)
    }
}
