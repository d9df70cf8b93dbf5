/*
 * Loads a person's report through the view model and shows it in PersonDetailsView. prepareReport
 * reads the cache, then the server when needed, and keeps one subscription in reportDisposable.
 * forceFetchReport asks the server and shows the first finished report. On its own screen, a tap
 * on TryForFree runs handleAd, which preloads an ad and then forces a fetch, or falls back to
 * prepareReport without consent. With pre_fetch set, nothing loads until something calls one of
 * these methods.
 */
package ai.sync.fullreport.person_details

import ai.sync.fullreport.R
import ai.sync.fullreport.common.ClickableItem
import ai.sync.fullreport.common.entities.EnrichmentStatus
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.ui.BaseFullReportFragment
import ai.sync.fullreport.organization.organization_details.IAdsDelegate
import ai.sync.fullreport.person_details.entities.Person
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.DebugLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import logtag.LogTag

/**
 * A person's report, on its own screen (PersonDetailsActivity) or as the report tab of a contact's
 * details; the person is the arguments' "entity_id" of the arguments' "person_type".
 */
class PersonDetailsFragment : BaseFullReportFragment<Person, IPersonDetailsViewModel>() {

    /**
     * Set by whoever creates the fragment; while it is null, handleAd does nothing, so no ad shows
     * and nothing is fetched.
     */
    @JvmField var adsDelegate: IAdsDelegate? = null

    private var personDetailsView: PersonDetailsView? = null
    /**
     * Holds only prepareReport's subscription; a forceFetchReport stream is not kept here, so
     * prepareReport does not end it.
     */
    private var reportDisposable: Disposable? = null

    override val layoutId: Int = R.layout.fragment_person_details

    override val screenName: String = "PersonDetailsFragment"

    private val entityId: String
        get() = requireArguments().getString(EXTRA_ENTITY_ID)!!

    override fun getFullReportEntityType(): FullReportEntityType =
        requireArguments().getSerializable(EXTRA_PERSON_TYPE) as FullReportEntityType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Built on the view the base class returns, which must hold the name, position, progress
        // bar and list views that PersonDetailsView looks up.
        personDetailsView = PersonDetailsView(
            view,
            this,
            requireArguments().getSerializable(EXTRA_BASIC_INFO) as? PersonDetailsView.BasicPersonInfo
        )
        return view
    }

    override fun onStart() {
        super.onStart()
        analyticsHelper?.setScreenName("Person Details Screen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pre-fetched report waits for its host's ad flow, which calls prepareReport or
        // forceFetchReport.
        if (!requireArguments().getBoolean(EXTRA_PRE_FETCH)) {
            prepareReport()
        }
    }

    override fun onItemClicked(item: ClickableItem) {
        super.onItemClicked(item)
        when (item) {
            ClickableItem.TryForFree -> {
                // The progress bar stays until onGotData gets a finished report or showError runs.
                personDetailsView!!.showProgressBar()
                // Embedded, the host runs the ad; on its own screen, this fragment does.
                if (!requireArguments().getBoolean(EXTRA_IS_EMBEDDED)) handleAd()
                screenEvents.onNext(ScreenEvent.TRY_FOR_FREE)
            }
            ClickableItem.ReloadFullReport -> prepareReport()
            else -> Unit
        }
    }

    /** Shows the cached report at once, then the server's when the cache is missing or old. */
    fun prepareReport() {
        // Disposes the previous cache stream, so a reload does not leave two streams updating the
        // view.
        reportDisposable?.dispose()
        // The view model outlives the view, so a recreated view shows the last report before the
        // fetch emits.
        viewModel.data?.let { personDetailsView!!.onGotData(it) }
        reportDisposable = show(viewModel.fetchData(entityId, getFullReportEntityType()))
    }

    /** Asks the server for the report whatever is cached (after an ad was watched). */
    fun forceFetchReport() {
        // filter and take(1) skip the IN_PROGRESS reports and end the stream at the first finished
        // one, so later cache changes reach the view only through prepareReport's stream.
        show(
            viewModel.forceFetchData(entityId, getFullReportEntityType())
                .filter { it.enrichmentStatus != EnrichmentStatus.IN_PROGRESS }
                .take(1)
        )
    }

    private fun show(reports: Observable<Person>): Disposable {
        // Does the work on the io scheduler and updates the view on the main thread; an error
        // replaces the rows with the single error row.
        return disposeOnDestroyView(
            reports
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { person ->
                        DebugLog.log(LogTag.ORGANIZATION, { "person report ${person.enrichmentStatus}" })
                        personDetailsView?.onGotData(person)
                        trackFullReportDataEvent(person)
                    },
                    onError = { e ->
                        DebugLog.logError(LogTag.ORGANIZATION, { "fetchPersonDetails onError $e" }, e)
                        personDetailsView?.showError()
                    })
        )
    }

    private fun handleAd() {
        adsDelegate?.let {
            lifecycle.addObserver(it)
            it.preloadAd { state ->
                when (state) {
                    // Whether the ad loaded, is missing or failed, it is offered and the report is
                    // forced at once; showAd's result is ignored.
                    IAdsDelegate.State.AD_LOADED, IAdsDelegate.State.NO_AD, IAdsDelegate.State.ERROR -> {
                        it.showAd(requireActivity()) {}
                        forceFetchReport()
                    }
                    // Without consent no ad runs, and the cached report loads instead.
                    IAdsDelegate.State.NO_CONSENT -> prepareReport()
                }
            }
        }
    }

    companion object {
        const val EXTRA_PERSON_TYPE = "person_type"
        const val EXTRA_ENTITY_ID = "entity_id"
        const val EXTRA_IS_EMBEDDED = "is_embedded"
        const val EXTRA_PRE_FETCH = "pre_fetch"
        const val EXTRA_BASIC_INFO = "basic_info"

        /**
         * All state lives in the arguments, so a recreated fragment shows the same report;
         * isEmbedded and preFetch default to false.
         */
        fun newInstance(
            type: FullReportEntityType,
            linkedentityUuid: String,
            isEmbedded: Boolean = false,
            preFetch: Boolean = false,
            basicPersonInfo: PersonDetailsView.BasicPersonInfo? = null
        ): PersonDetailsFragment = PersonDetailsFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_PERSON_TYPE, type)
                putString(EXTRA_ENTITY_ID, linkedentityUuid)
                putBoolean(EXTRA_IS_EMBEDDED, isEmbedded)
                putBoolean(EXTRA_PRE_FETCH, preFetch)
                putSerializable(EXTRA_BASIC_INFO, basicPersonInfo)
            }
        }
    }
}
