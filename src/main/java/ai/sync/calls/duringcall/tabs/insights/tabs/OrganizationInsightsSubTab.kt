/*
 * Organization sub-tab that shows company details in the floating view. showCompany builds a new
 * OrganizationDetailsView preloaded with name, industry and image, then pushes the company id into
 * a BehaviorSubject. attachView first draws any cached view-model data. It then force-fetches and
 * draws data for each id from that subject, and starts connectivity watching once the first id
 * exists. Reloads from the base class read the latest id from the same subject.
 */
package ai.sync.calls.duringcall.tabs.insights.tabs

import ai.sync.fullreport.common.di.ICommonResources
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.ui.FullReportItemClickHandler
import ai.sync.fullreport.organization.organization_details.IOrganizationDetails
import ai.sync.fullreport.organization.organization_details.IOrganizationDetailsViewModel
import ai.sync.fullreport.organization.organization_details.OrganizationDetailsView
import ai.sync.fullreport.person_details.abstractions.IEventsRouter
import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter
import ai.sync.fullreport.person_details.entities.Company
import ai.sync.fullreport.person_details.entities.OrganizationWithNotes
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.ui.binding.CallCompanyDetailsBinding
import app.disposables.DisposableHolder
import app.account2.inflater
import floating.FloatingView
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import app.di4.DebugLogger
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo

class OrganizationInsightsSubTab(
    override val floatingView: FloatingView,
    override val viewModel: IOrganizationDetailsViewModel,
    override val viewLifecycle: Lifecycle,
    private val eventsAdapter: AbsEventsAdapter?,
    private val eventsRouter: IEventsRouter?,
    private val commonResources: ICommonResources?,
    private val itemClickHandler: FullReportItemClickHandler,
) : BaseInsightsSubTab<OrganizationWithNotes>(
    eventsAdapter = eventsAdapter,
    eventsRouter = eventsRouter,
    itemClickHandler = itemClickHandler
) {
    /**
     * Both the context and the binding come from the floating view and are created at
     * construction.
     */
    override val context2: Context = floatingView.context

    override val viewBinding: CallCompanyDetailsBinding =
        CallCompanyDetailsBinding.inflate(context2.inflater)

    /**
     * Replays the latest id to new subscribers, so an id pushed before attachView is still fetched
     * once attachView subscribes.
     */
    private val organizationIdSubject = BehaviorSubject.create<String>()

    /**
     * Throws until showCompany has pushed a non-null id. The reload paths in the base class depend
     * on this.
     */
    override val entityId: String
        get() = organizationIdSubject.getValue()!!

    override val entityType: FullReportEntityType = FullReportEntityType.ORGANIZATION

    override val subscriptionHolder: DisposableHolder = DisposableHolder()
    /**
     * Assigned only in showCompany. showCompany must therefore run before attachView whenever the
     * view model already holds data, and before any fetched item arrives.
     */
    private lateinit var organizationDetailsView: OrganizationDetailsView

    /**
     * Only the recycler view is provided. All header and toolbar views are null, so the details
     * render into the list alone.
     */
    private val detailsCallbacks = object : IOrganizationDetails {
        override val toolbar: Toolbar? = null
        override val appBarLayout: AppBarLayout? = null
        override val collapsingToolbar: CollapsingToolbarLayout? = null
        override val nameTextView: TextView? = null
        override val descriptionTextView: TextView? = null
        override val logoImageView: ImageView? = null

        override val recyclerView: RecyclerView
            get() = viewBinding.recyclerView
    }

    override fun attachView(view: View) {
        super.attachView(view)
        // Cached data is drawn at once, before any forced fetch finishes.
        if (viewModel.data != null) {
            organizationDetailsView.onGotData(viewModel.data!!)
        }

        // Each emitted id starts a forced fetch and drops the previous one. A failed fetch is
        // logged and later ids are still fetched.
        addSubscription(
            organizationIdSubject
                .switchMap { id: String ->
                    viewModel.forceFetchData(id, FullReportEntityType.ORGANIZATION)
                        .doOnError {
                            DebugLogger.instance.logError(
                                DC_COMPANY_DETAILS_TAG,
                                "fetchPersonDetails onError $it"
                            )
                        }
                        .onErrorResumeNext(Observable.empty())
                }
                .subscribeObservableOnIo()
                .observeOnMainObservable()
                .subscribeBy(
                    onError = {
                        DebugLogger.instance.logError(
                            DC_COMPANY_DETAILS_TAG,
                            "fetchPersonDetails onError $it"
                        )
                    },
                    onNext = {
                        DebugLogger.instance.logDebug(
                            DC_COMPANY_DETAILS_TAG,
                            " onNext organization WithNotes ${it.enrichmentStatus} "
                        )
                        organizationDetailsView.onGotData(it)
                    }
                )
        )
        // take(1) starts connectivity watching only once. That happens on the first id, or at once
        // if the subject already holds one.
        addSubscription(
            organizationIdSubject
                .take(1L)
                .subscribeObservableOnIo()
                .observeOnMainObservable()
                .subscribeBy { observeConnection() }
        )
    }


    /**
     * May be called many times. Each call with a new id rebuilds the details view and starts a new
     * fetch, and switchMap drops the previous fetch.
     */
    fun showCompany(company: Company) {
        val currentId = organizationIdSubject.getValue()
        // A repeat of the current id returns without rebuilding. For example, if the current id is
        // "a" and company.id is "a", nothing changes. A null company.id never matches here.
        if (currentId != null && currentId == company.id) {
            DebugLogger.instance.logDebug(DC_COMPANY_DETAILS_TAG, "Already this company")
            return
        }
        val basicOrganizationInfo = OrganizationDetailsView.BasicOrganizationInfo(
            company.name,
            company.industry,
            company.image
        )

        // Replaces any earlier details view. Passing this as the callback sends item clicks to
        // onItemClicked in the base class.
        organizationDetailsView = OrganizationDetailsView(
            viewBinding.root,
            null,
            callback = this,
            false,
            avatarDefaultColors = commonResources?.AVATAR_BACKGROUND_COLORS,
            null,
            preloadedOrganizationInfo = basicOrganizationInfo,
            false,
            callbacks = detailsCallbacks
        )
        // With a null id, the view is still rebuilt from the preloaded info. However, nothing is
        // fetched and entityId keeps the previous id.
        if (company.id != null) {
            organizationIdSubject.onNext(company.id!!)
        }
    }

    companion object {
        /**
         * Log tag used for every debug and error message in this class.
         */
        private const val DC_COMPANY_DETAILS_TAG = "DCCompanyDetails"
    }
}
