package ai.sync.fullreport.organization.usecase

import ai.sync.calls.report.OrganizationRepository
import ai.sync.fullreport.organization.abstractions.IOrganizationDetailsUseCase
import ai.sync.fullreport.organization.entities.OrganizationFullEnrichment
import ai.sync.fullreport.person_details.abstractions.ITimeProvider
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.Completable
import io.reactivex.Observable

class OrganizationDetailsUseCase(
    private val organizationRepository: OrganizationRepository,
    private val timeProvider: ITimeProvider?
) : IOrganizationDetailsUseCase {

    /**
     * The cache leads; when it has nothing for the organisation, or what it has has expired, the
     * server is asked once and its answer, cached, comes through the same stream.
     */
    override fun getOrganizationDetails(organizationId: String): Observable<Optional<OrganizationFullEnrichment>> {
        return organizationRepository.observeOrganization(organizationId)
            .publish { cached ->
                Observable.merge(
                    cached,
                    cached.take(1)
                        .filter { isOutdated(it) }
                        .flatMapCompletable { fetchOrganizationDetails(organizationId) }
                        .toObservable()
                )
            }
    }

    override fun fetchOrganizationDetails(organizationId: String): Completable =
        organizationRepository.loadOrganization(organizationId)

    private fun isOutdated(cached: Optional<OrganizationFullEnrichment>): Boolean {
        val expiry = (cached as? Some)?.value?.expiryTime ?: return true
        return expiry * 1000 <= (timeProvider?.now() ?: System.currentTimeMillis())
    }
}
