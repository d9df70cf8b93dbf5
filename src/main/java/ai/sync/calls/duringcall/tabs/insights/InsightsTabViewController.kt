/*
 * Builds the insights tab of the floating during-call view as a two-page pager, with person
 * details at index 0 and the organization page at index 1. All wiring happens in release(), inside
 * withBinding: it creates both sub-tab controllers, sets the pager adapter, limits horizontal
 * swipes by layout direction, and installs back-press handling that returns from page 1 to page 0.
 * A company stream switches the pager to the organization page. That subscription and the
 * destroy-time back-press setup are tied to the host lifecycle through a DisposableHolder, which
 * is cleared on ON_DESTROY.
 */
package ai.sync.calls.duringcall.tabs.insights

import app.account2.isRtl
import app.account2.addOnPageSelectedListener
import app.disposables.DisposableHolder
import app.fullreport.di2.ContactFloatingViewModel
import app.inject.presenter.DuringCallInfoSource
import app.inject.providers.CompanyListener
import companyinsights.InsightsPagerAdapter
import app.ui.binding.InsightsPagerBinding
import app.util2.observeOnMainObservable
import ai.sync.calls.duringcall.tabs.insights.tabs.BaseInsightsSubTab
import ai.sync.calls.duringcall.tabs.insights.tabs.OrganizationInsightsSubTab
import ai.sync.calls.duringcall.tabs.insights.tabs.PersonDetailsViewController
import ai.sync.fullreport.common.di.ICommonResources
import ai.sync.fullreport.common.ui.FullReportItemClickHandler
import ai.sync.fullreport.organization.organization_details.IOrganizationDetailsViewModel
import ai.sync.fullreport.person_details.IPersonDetailsViewModel
import ai.sync.fullreport.person_details.abstractions.IEventsRouter
import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import jalronex.FloatingPagerHost
import floating.FloatingView
import io.reactivex.disposables.Disposable
import app.logging.AppLogger

class InsightsTabViewController(
    override val floatingView: FloatingView,
    override val lifecycleRegistry: LifecycleRegistry,

    private val duringCallViewModel: ContactFloatingViewModel,
    private val loadInfoUseCase: DuringCallInfoSource,
    private val personDetailsViewModel: IPersonDetailsViewModel,
    private val eventsDataAdapter: AbsEventsAdapter?,
    private val eventsRouter: IEventsRouter?,
    private val fullReportItemClickHandler: FullReportItemClickHandler,
    private val organizationViewModel: IOrganizationDetailsViewModel,
    private val commonResources: ICommonResources?,
    private val showOrganizationInsightsListener: CompanyListener
) : FloatingPagerHost {

    /**
     * Both controllers are assigned only in release(). Reading them earlier throws
     * UninitializedPropertyAccessException, and a second release() call replaces them.
     */
    private lateinit var personDetailsController: PersonDetailsViewController
    private lateinit var organizationDetailsViewController: OrganizationInsightsSubTab

    override val position: Int = 2
    private val disposableHolder = DisposableHolder()

    /**
     * Puts this disposable in the shared holder, so clearSubscriptions drops it on ON_DESTROY. The
     * Boolean is the result of the add call.
     */
    private fun Disposable.addSubscription(): Boolean =
        disposableHolder.disposables.add(this)

    private fun clearSubscriptions() {
        disposableHolder.disposables.clear()
    }

    /**
     * Defers action to the host lifecycle's ON_DESTROY event, where it runs before the
     * subscriptions are cleared. Each call registers a separate observer.
     */
    private fun clearOnDestroy(action: () -> Unit) {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                AppLogger.Default.log("Insights", "onDestroy")
                action()
                clearSubscriptions()
            }
        })
    }

    override fun release() {
        withBinding { viewBinding ->
            val binding = viewBinding as InsightsPagerBinding
            personDetailsController = PersonDetailsViewController(
                view = this.floatingView,
                viewModel = this.personDetailsViewModel,
                lifecycle = this.lifecycle,
                loadInfoUseCase = this.loadInfoUseCase,
                adapter = this.eventsDataAdapter,
                eventsNavigation = this.eventsRouter,
                itemClickHandler = this.fullReportItemClickHandler
            )

            organizationDetailsViewController = OrganizationInsightsSubTab(
                floatingView = this.floatingView,
                viewModel = this.organizationViewModel,
                viewLifecycle = this.lifecycle,
                eventsAdapter = this.eventsDataAdapter,
                eventsRouter = this.eventsRouter,
                commonResources = this.commonResources,
                itemClickHandler = this.fullReportItemClickHandler
            )

            val insightsPager = binding.insightsPager
            // List order fixes the page indices: person details is 0 and organization is 1. The
            // page listener, the back-press lambda and the company subscriber all rely on these
            // indices.
            val data = listOf<BaseInsightsSubTab<*>>(
                personDetailsController,
                organizationDetailsViewController
            )
            val pagerAdapter = InsightsPagerAdapter(data)
            binding.insightsPager.adapter = pagerAdapter

            val rtl = floatingView.context.isRtl()

            // With rtl false, RIGHT stays enabled and LEFT is removed; with rtl true it is the
            // reverse, so only one horizontal finger direction reaches the pager. UP and DOWN keep
            // their default enabled state.
            insightsPager.setSwipeDirections(!rtl, InsightsViewPager.SwipeDirection.RIGHT)
            insightsPager.setSwipeDirections(rtl, InsightsViewPager.SwipeDirection.LEFT)
            // Back-press interception is on only while the selected index is 1, the organization
            // page; the pager does not mirror its indices in RTL.
            insightsPager.addOnPageSelectedListener {
                floatingView.setInterceptBackPressEvent(it == 1)
            }
            insightsPager.isFocusableInTouchMode = true
            insightsPager.requestFocus()
            // On the organization page a back press returns to the person page
            val c1: () -> Boolean = {
                if (insightsPager.currentItem == 1) {
                    // The lambda returns true only when it has moved the pager from page 1 back to
                    // page 0; on page 0 it changes nothing and returns false.
                    insightsPager.currentItem = 0
                    true
                } else false
            }
            floatingView.setBackToFirstPage(c1)
            // At destroy, interception is switched back on and the same c1 is passed to
            // lockBackPress, after which the subscriptions are cleared.
            clearOnDestroy {
                floatingView.setInterceptBackPressEvent(true)
                floatingView.lockBackPress(c1)
            }
            // Each emitted company is loaded into the organization controller before the pager
            // jumps to it. The subscription lives in disposableHolder until ON_DESTROY.
            showOrganizationInsightsListener.companyStream.observeOnMainObservable().subscribe {
                organizationDetailsViewController.showCompany(it)
                insightsPager.currentItem = 1 // index of organizationDetailsViewController
            }.addSubscription()
        }
    }

    override fun setup() {

    }

}
