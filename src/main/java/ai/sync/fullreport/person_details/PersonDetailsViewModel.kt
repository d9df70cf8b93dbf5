/*
 * Turns the person use case's enrichment responses into Person reports through
 * ResponseToPersonMapper. The last report is kept in data and each request's progress in a
 * BehaviorSubject. fetchData observes the use case's cached report, forceFetchData fetches and
 * then reads the repository's cached person, and triggerFullReportUpdate only fetches; all three
 * pass through track. Under a limited subscription, fetchData returns a single LIMITED report
 * instead and records an analytics event.
 */
package ai.sync.fullreport.person_details

import ai.sync.fullreport.common.entities.EnrichmentStatus
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.entities.ServerRequestState
import ai.sync.fullreport.person_details.abstractions.IAttendeeEnrichmentUseCase
import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper
import ai.sync.fullreport.person_details.abstractions.IPersonDetailsUseCase
import ai.sync.fullreport.person_details.abstractions.IPersonEnrichmentRepository
import ai.sync.fullreport.person_details.abstractions.ITimeProvider
import ai.sync.fullreport.person_details.entities.Person
import ai.sync.fullreport.person_details.entities.responce.ResponseToPersonMapper
import ai.sync.fullreport.purchases.IBillingManager
import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class PersonDetailsViewModel(
    private val personDetailsUseCase: IPersonDetailsUseCase,
    private val personMapper: ResponseToPersonMapper,
    private val attendeeEnrichmentUseCase: IAttendeeEnrichmentUseCase?,
    private val personEnrichmentRepository: IPersonEnrichmentRepository,
    private val billingManager: IBillingManager,
    private val context: Context,
    private val timeProvider: ITimeProvider?,
    private val analytics: IFullReportAnalyticsHelper?
) : ViewModel(), IPersonDetailsViewModel {

    /**
     * Keeps the last state for late subscribers and for isAutoReloadNeeded.
     */
    private val requestState = BehaviorSubject.create<ServerRequestState>()
    private val updates = CompositeDisposable()

    override var data: Person? = null
        private set

    override val fullReportRequestState: Observable<ServerRequestState> = requestState

    override val isAutoReloadNeeded: Boolean
        get() = requestState.value == ServerRequestState.ERROR

    /**
     * With the subscription ended, no report is fetched: the screen shows its end instead.
     */
    override fun fetchData(id: String, type: FullReportEntityType): Observable<Person> {
        // Checked at call time; each call under a limited subscription records one limits event.
        if (billingManager.isLimitedSubscription()) {
            analytics?.trackEnrichmentLimitsEvent()
            return Observable.just(limited(id)).doOnNext { data = it }
        }
        return track(personDetailsUseCase.getPersonDetails(id, type).map { personMapper.map(id, it.toNullable()) })
    }

    override fun forceFetchData(id: String, type: FullReportEntityType): Observable<Person> {
        // Built now but subscribed only after the fetch completes, so it reads the freshly cached
        // person; a failed fetch never reads it.
        val cached = personEnrichmentRepository.getCashedPerson(id).map { personMapper.map(id, it.toNullable()) }
        return track(personDetailsUseCase.fetchPersonDetails(id, type).andThen(cached))
    }

    override fun triggerFullReportUpdate(id: String, type: FullReportEntityType) {
        // Emits no report: it either completes with SUCCESS or fails with ERROR, and the empty
        // handlers drop the outcome.
        updates.add(
            track(personDetailsUseCase.fetchPersonDetails(id, type).andThen(Observable.empty<Person>()))
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        )
    }

    override fun onCleared() {
        updates.clear()
    }

    /** Keeps the request's state and the last report shown. */
    private fun track(reports: Observable<Person>): Observable<Person> {
        return reports
            .doOnSubscribe { requestState.onNext(ServerRequestState.IN_PROGRESS) }
            .doOnNext { person ->
                data = person
                // A report with status IN_PROGRESS keeps the state at IN_PROGRESS; a later
                // finished report or the stream's completion sets SUCCESS.
                if (person.enrichmentStatus != EnrichmentStatus.IN_PROGRESS) requestState.onNext(ServerRequestState.SUCCESS)
            }
            .doOnComplete { requestState.onNext(ServerRequestState.SUCCESS) }
            .doOnError { requestState.onNext(ServerRequestState.ERROR) }
    }

    /**
     * Only the id and the LIMITED status are set; every other argument is null or an empty list.
     */
    private fun limited(id: String) = Person(
        id, null, null, null, null, null, emptyList(), emptyList(), emptyList(), EnrichmentStatus.LIMITED
    )
}
