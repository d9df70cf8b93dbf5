/*
 * Runs the caller-report page inside the during-call floating view. attachView builds a
 * PersonDetailsView over the given view, shows any data the view model already holds, and wires
 * three subscriptions. Call info feeds new, non-empty contact uuids into contactUuidSubject. Each
 * uuid starts a report fetch whose results or error reach the page. The first uuid also starts
 * observeConnection. entityId reads the subject's latest uuid, so it needs one to have arrived.
 */
package ai.sync.calls.duringcall.tabs.insights.tabs

import ai.sync.call.R
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.ui.FullReportItemClickHandler
import ai.sync.fullreport.person_details.IPersonDetailsViewModel
import ai.sync.fullreport.person_details.PersonDetailsView
import ai.sync.fullreport.person_details.abstractions.IEventsRouter
import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter
import ai.sync.fullreport.person_details.entities.Person
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import app.account2.inflater
import app.di4.DebugLogger
import app.disposables.DisposableHolder
import app.inject.presenter.DuringCallInfoSource
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import floating.FloatingView
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

/**
 * The insights tab's first page: the report of the caller of the call that the floating view
 * shows, fetched for the call's contact once its info arrives.
 */
class PersonDetailsViewController(
    view: FloatingView,
    override val viewModel: IPersonDetailsViewModel,
    lifecycle: Lifecycle,
    private val loadInfoUseCase: DuringCallInfoSource,
    adapter: AbsEventsAdapter?,
    eventsNavigation: IEventsRouter?,
    itemClickHandler: FullReportItemClickHandler,
) : BaseInsightsSubTab<Person>(
    eventsAdapter = adapter,
    eventsRouter = eventsNavigation,
    itemClickHandler = itemClickHandler
) {
    override val floatingView: FloatingView = view
    override val viewLifecycle: Lifecycle = lifecycle
    override val context2: Context = floatingView.context

    private val root: View = context2.inflater.inflate(R.layout.fragment_person_details, null, false)
    override val viewBinding: ViewBinding = ViewBinding { root }

    /**
     * Keeps the latest uuid, which entityId reads and which a new subscriber receives at once.
     */
    private val contactUuidSubject = BehaviorSubject.create<String>()

    /**
     * Throws if read before the first uuid arrives.
     */
    override val entityId: String
        get() = contactUuidSubject.value!!

    override val entityType: FullReportEntityType = FullReportEntityType.CALLER

    override val subscriptionHolder: DisposableHolder = DisposableHolder()

    override fun attachView(view: View) {
        super.attachView(view)
        val personDetailsView = PersonDetailsView(view, this, null)
        // Data the view model already holds is shown at once, without waiting for a fetch.
        viewModel.data?.let(personDetailsView::onGotData)

        // Calls without a contact uuid are dropped, and repeated call info for the same contact
        // does not start another fetch.
        addSubscription(
            loadInfoUseCase.callInfoStream
                .map { it.contact.uuid }
                .filter { it.isNotEmpty() }
                .distinctUntilChanged()
                .subscribe(contactUuidSubject::onNext)
        )
        // switchMap drops a running fetch when the uuid changes, so an older contact's report
        // cannot replace a newer one.
        addSubscription(
            contactUuidSubject
                .switchMap { uuid -> viewModel.fetchData(uuid, entityType) }
                .subscribeObservableOnIo()
                .observeOnMainObservable()
                .subscribeBy(
                    onError = {
                        DebugLogger.instance.logError(TAG, "fetchPersonDetails onError $it")
                        personDetailsView.showError()
                    },
                    onNext = personDetailsView::onGotData
                )
        )
        // Connection changes reload the report only once a contact is known.
        addSubscription(
            contactUuidSubject
                .take(1L)
                .observeOnMainObservable()
                .subscribeBy { observeConnection() }
        )
    }

    companion object {
        /**
         * Tag for this page's error log lines.
         */
        private const val TAG = "DCPersonDetails"
    }
}
