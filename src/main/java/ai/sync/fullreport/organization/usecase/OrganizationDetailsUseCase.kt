/*
 * Reads an organisation's enrichment from OrganizationRepository. getOrganizationDetails observes
 * it and gives fetchedWhenExpired the expiry time, the time provider and fetchOrganizationDetails
 * as the fetch. fetchOrganizationDetails just loads the organisation through the repository.
 */
package ai.sync.fullreport.organization.usecase

import ai.sync.calls.report.OrganizationRepository
import ai.sync.fullreport.common.fetchedWhenExpired
import ai.sync.fullreport.organization.abstractions.IOrganizationDetailsUseCase
import ai.sync.fullreport.organization.entities.OrganizationFullEnrichment
import ai.sync.fullreport.person_details.abstractions.ITimeProvider
import com.gojuno.koptional.Optional
import io.reactivex.Completable
import io.reactivex.Observable

class OrganizationDetailsUseCase(
    private val organizationRepository: OrganizationRepository,
    private val timeProvider: ITimeProvider?
) : IOrganizationDetailsUseCase {

    override fun getOrganizationDetails(organizationId: String): Observable<Optional<OrganizationFullEnrichment>> =
        organizationRepository.observeOrganization(organizationId)
            .fetchedWhenExpired(timeProvider, { it.expiryTime }) { fetchOrganizationDetails(organizationId) }

    override fun fetchOrganizationDetails(organizationId: String): Completable =
        organizationRepository.loadOrganization(organizationId)
}
