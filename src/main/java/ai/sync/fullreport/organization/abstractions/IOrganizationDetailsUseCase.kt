package ai.sync.fullreport.organization.abstractions

import ai.sync.fullreport.organization.entities.OrganizationFullEnrichment
import com.gojuno.koptional.Optional
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * An organisation's report: the cache, refreshed from the server when it is missing or out of date.
 */
interface IOrganizationDetailsUseCase {
    /** The cached enrichment, and again each time it changes; fetches it when needed. */
    fun getOrganizationDetails(organizationId: String): Observable<Optional<OrganizationFullEnrichment>>

    /** Fetches the enrichment from the server and caches it. */
    fun fetchOrganizationDetails(organizationId: String): Completable
}
