/*
 * Shows an organization's full report. newInstance packs the id, basic header fields and flags
 * into the arguments, and onCreateView uses them to build an OrganizationDetailsView.
 * prepareReport then subscribes to the view model's data stream and to the events adapter's click
 * subject, pushing each OrganizationWithNotes to the view on the main thread and tracking it. A
 * TryForFree tap shows progress, preloads an ad, and then either force-fetches a finished report
 * or restarts the normal fetch. The view holder is created in onCreateView, and the later
 * callbacks use it with !!, so they rely on that order.
 */
package ai.sync.fullreport.organization.organization_details

import ai.sync.fullreport.R
import ai.sync.fullreport.common.ClickableItem
import logtag.LogTag
import ai.sync.fullreport.common.di.ICommonResources
import ai.sync.fullreport.common.entities.EnrichmentStatus
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.ui.BaseFullReportFragment
import ai.sync.fullreport.person_details.abstractions.IEventsRouter
import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter
import ai.sync.fullreport.person_details.adapters.AdapterEvent
import ai.sync.fullreport.person_details.entities.OrganizationWithNotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.log.DebugLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class OrganizationDetailsFragment : BaseFullReportFragment<OrganizationWithNotes, IOrganizationDetailsViewModel>() {

    /**
     * These four collaborators start null and are assigned from outside; most uses go through ?.,
     * but eventsRouter is dereferenced with !! once an adapter event arrives.
     */
    @JvmField var commonResources: ICommonResources? = null
    @JvmField var eventsRouter: IEventsRouter? = null
    @JvmField var eventsDataAdapter: AbsEventsAdapter? = null
    @JvmField var adsDelegate: IAdsDelegate? = null

    /**
     * Set in onCreateView; every !! use below assumes onCreateView has already run.
     */
    private var organizationDetailsView: OrganizationDetailsView? = null
    /**
     * These handles let prepareReport cancel its earlier subscriptions before resubscribing, for
     * example when the NO_CONSENT branch calls it a second time.
     */
    private var reportDataDisposable: Disposable? = null
    private var adapterEventsDisposable: Disposable? = null
    /**
     * Receives TRY_FOR_FREE on each TryForFree tap.
     */
    private val screenEventsSubject = PublishSubject.create<BaseFullReportFragment.ScreenEvent>()

    override val layoutId: Int = R.layout.fragment_organization_details

    override val screenName: String = "OrganizationDetailsFragment"

    override fun getFullReportEntityType(): FullReportEntityType {
        return FullReportEntityType.ORGANIZATION
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // A plain cast is used here, so the fragment must be built through newInstance, which
        // always stores this flag.
        val showNotes: Boolean = arguments?.get(EXTRA_SHOW_NOTES) as Boolean
        organizationDetailsView = OrganizationDetailsView(
                view,
                savedInstanceState,
                this,
                showNotes,
                commonResources?.AVATAR_BACKGROUND_COLORS,
                eventsDataAdapter,
                OrganizationDetailsView.BasicOrganizationInfo(
                        arguments?.get("EXTRA_ORGANIZATION_NAME") as? String,
                        arguments?.get("EXTRA_ORGANIZATION_INDUSTRY") as? String,
                        arguments?.get("EXTRA_ORGANIZATION_LOGO_URL") as? String
                )
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the view's running animations when the fragment's view is torn down.
        organizationDetailsView!!.cancelAnimation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the view save its own state in the same bundle as the fragment's.
        organizationDetailsView!!.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        analyticsHelper?.setScreenName("Organization Details Screen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts loading as soon as the view exists, showing any cached view model data first.
        prepareReport()
    }

    override fun onItemClicked(item: ClickableItem) {
        super.onItemClicked(item)
        when (item) {
            ClickableItem.TryForFree -> {
                organizationDetailsView!!.showProgressBar()
                handleAd()
                screenEventsSubject.onNext(BaseFullReportFragment.ScreenEvent.TRY_FOR_FREE)
            }
        }
    }

    /**
     * Only the first result whose status is not IN_PROGRESS is taken. A stream emitting
     * IN_PROGRESS, IN_PROGRESS and then a finished result updates the view once, with the finished
     * one. If the stream ends without such a result, firstOrError signals an error, which is
     * logged.
     */
    private fun forceFetchReport() {
        val organizationId: String = arguments?.get("entity_id") as String
        disposeOnDestroyView(
                viewModel
                        .forceFetchData(organizationId, FullReportEntityType.ORGANIZATION)
                        // wait for the first result whose enrichment has finished
                        .filter { data -> data.enrichmentStatus != EnrichmentStatus.IN_PROGRESS }
                        .firstOrError()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onSuccess = { data ->
                                    DebugLog.log(LogTag.ORGANIZATION, { " onNext organization WithNotes ${data.enrichmentStatus} " })
                                    organizationDetailsView!!.onGotData(data)
                                    trackFullReportDataEvent(data)
                                },
                                onError = { e -> DebugLog.logError(LogTag.ORGANIZATION, { "fetchPersonDetails onError $e" }, e) })
        )
    }

    private fun handleAd() {
        adsDelegate?.let {
            // The delegate is registered as a lifecycle observer so it follows the fragment's
            // lifecycle; this happens again on every tap.
            lifecycle.addObserver(it)
            it.preloadAd { state ->
                when (state) {
                    // Whether the ad loaded, there was none, or loading failed, showAd is called
                    // with an empty callback and the finished report is force-fetched.
                    IAdsDelegate.State.AD_LOADED, IAdsDelegate.State.NO_AD, IAdsDelegate.State.ERROR -> {
                        it.showAd(requireActivity()) {}
                        forceFetchReport()
                    }
                    // Without consent, no ad is shown and the regular fetch is restarted instead.
                    IAdsDelegate.State.NO_CONSENT -> prepareReport()
                    else -> {
                        // Any other state leaves the screen as it is.
                        return@preloadAd
                    }
                }
            }
        }
    }

    private fun prepareReport() {
        // Disposing first keeps repeated calls from leaving two subscriptions updating the same
        // view.
        reportDataDisposable?.dispose()
        adapterEventsDisposable?.dispose()
        val organizationId: String = arguments?.get("entity_id") as String
        // Cached data from an earlier load is shown at once, before the fetch emits anything.
        if (viewModel.data != null) {
            organizationDetailsView!!.onGotData(viewModel.data!!)
        }

        // disposeOnDestroyView ends the subscription together with the view, and the also keeps a
        // handle so a later prepareReport call can end it sooner.
        disposeOnDestroyView(
                viewModel
                        .fetchData(organizationId, FullReportEntityType.ORGANIZATION)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onNext = { data ->
                                    DebugLog.log(LogTag.ORGANIZATION, { " onNext organization WithNotes ${data.enrichmentStatus} " })
                                    organizationDetailsView!!.onGotData(data)
                                    trackFullReportDataEvent(data)
                                },
                                onError = { e -> DebugLog.logError(LogTag.ORGANIZATION, { "fetchPersonDetails onError $e" }, e) })
                        .also { reportDataDisposable = it }
        )

        // Only EventItemPressed is routed, to the events router; other adapter events are ignored.
        eventsDataAdapter
                ?.eventSubject
                ?.subscribe { event ->
                    when (event) {
                        is AdapterEvent.EventItemPressed -> eventsRouter!!.showEvent(event.item)
                    }
                }
                ?.let { adapterEventsDisposable = it; disposeOnDestroyView(it) }
    }

    companion object {

        const val EXTRA_SHOW_HEADER: String = "show_header"
        const val EXTRA_SHOW_NOTES: String = "show_notes"

        /**
         * Writes every argument key read elsewhere in this class; showHeader and showNotes default
         * to true and false.
         */
        fun newInstance(organizationId: String,
                        organizationName: String?,
                        organizationLogo: String?,
                        organizationIndustry: String?,
                        showHeader: Boolean = true,
                        showNotes: Boolean = false): OrganizationDetailsFragment {
            val fragment = OrganizationDetailsFragment()

            val arguments = Bundle()
            arguments.putString("entity_id", organizationId)
            arguments.putString("EXTRA_ORGANIZATION_NAME", organizationName)
            arguments.putString("EXTRA_ORGANIZATION_LOGO_URL", organizationLogo)
            arguments.putString("EXTRA_ORGANIZATION_INDUSTRY", organizationIndustry)
            arguments.putBoolean(EXTRA_SHOW_HEADER, showHeader)
            arguments.putBoolean(EXTRA_SHOW_NOTES, showNotes)
            fragment.arguments = arguments
            return fragment
        }
    }
}
