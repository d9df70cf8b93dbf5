/*
 * Turns the organisation use case's cached enrichment into OrganizationWithNotes for the screen.
 * Each request's progress goes into a BehaviorSubject that the screen watches and
 * isAutoReloadNeeded reads. Every server path goes through track, which also keeps the last report
 * in data, and map chooses the report's status from what the cache holds. fetchData observes the
 * cache, forceFetchData fetches first and then observes, and triggerFullReportUpdate only fetches,
 * so open fetchData streams see the new cache.
 */
package ai.sync.fullreport.organization.organization_details

import ai.sync.fullreport.common.entities.EnrichmentStatus
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.entities.ServerRequestState
import ai.sync.fullreport.organization.abstractions.IOrganizationDetailsUseCase
import ai.sync.fullreport.organization.entities.OrganizationFullEnrichment
import ai.sync.fullreport.person_details.entities.OrganizationWithNotes
import ai.sync.fullreport.person_details.entities.WebAddress
import ai.sync.fullreport.purchases.IBillingManager
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class OrganizationDetailsViewModel(
    private val useCase: IOrganizationDetailsUseCase,
    private val billingManager: IBillingManager
) : ViewModel(), IOrganizationDetailsViewModel {

    /**
     * A BehaviorSubject keeps the last state, so a late subscriber gets it at once and
     * isAutoReloadNeeded can read it.
     */
    private val requestState = BehaviorSubject.create<ServerRequestState>()
    private val updates = CompositeDisposable()

    override var data: OrganizationWithNotes? = null
        private set

    override val fullReportRequestState: Observable<ServerRequestState> = requestState

    override val isAutoReloadNeeded: Boolean
        get() = requestState.value == ServerRequestState.ERROR

    /** With the subscription ended, no report is fetched: the screen shows its end instead. */
    override fun fetchData(id: String, type: FullReportEntityType): Observable<OrganizationWithNotes> {
        // The subscription is checked when fetchData is called, not when its result is subscribed.
        if (billingManager.isLimitedSubscription()) {
            return Observable.just(map(id, null, EnrichmentStatus.LIMITED)).doOnNext { data = it }
        }
        return track(useCase.getOrganizationDetails(id).map { map(id, it.toNullable()) })
    }

    /**
     * The cache is observed only once the fetch completes; a failed fetch ends the stream with an
     * error and sets ERROR without reading the cache.
     */
    override fun forceFetchData(id: String, type: FullReportEntityType): Observable<OrganizationWithNotes> =
        track(useCase.fetchOrganizationDetails(id).andThen(useCase.getOrganizationDetails(id)).map { map(id, it.toNullable()) })

    override fun triggerFullReportUpdate(id: String, type: FullReportEntityType) {
        // Both handlers are empty: the result reaches screens through the cache, and a failure
        // only through the ERROR state.
        updates.add(
            track(useCase.fetchOrganizationDetails(id).andThen(Observable.empty<OrganizationWithNotes>()))
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        )
    }

    override fun onCleared() {
        updates.clear()
    }

    private fun track(reports: Observable<OrganizationWithNotes>): Observable<OrganizationWithNotes> = reports
        .doOnSubscribe { requestState.onNext(ServerRequestState.IN_PROGRESS) }
        .doOnNext { organization ->
            data = organization
            // A report still IN_PROGRESS keeps the state at IN_PROGRESS; for example, an empty
            // cache and then a fetched enrichment give IN_PROGRESS, then SUCCESS.
            if (organization.enrichmentStatus != EnrichmentStatus.IN_PROGRESS) requestState.onNext(ServerRequestState.SUCCESS)
        }
        .doOnComplete { requestState.onNext(ServerRequestState.SUCCESS) }
        .doOnError { requestState.onNext(ServerRequestState.ERROR) }

    /** [enrichment] null: nothing cached yet; without data: the server knows nothing of it. */
    private fun map(
        id: String,
        enrichment: OrganizationFullEnrichment?,
        status: EnrichmentStatus = when {
            enrichment == null -> EnrichmentStatus.IN_PROGRESS
            enrichment.fullEnrichment == null -> EnrichmentStatus.NOT_FOUND
            else -> EnrichmentStatus.ENRICHED
        }
    ): OrganizationWithNotes {
        val company = enrichment?.fullEnrichment
        return OrganizationWithNotes(
            organizationId = id,
            name = company?.name,
            logoUrl = company?.image,
            industry = company?.industry,
            description = company?.description,
            websites = company?.websites.orEmpty().mapNotNull { site -> site.url?.let { WebAddress(it, null) } },
            enrichmentStatus = status
        )
    }
}
