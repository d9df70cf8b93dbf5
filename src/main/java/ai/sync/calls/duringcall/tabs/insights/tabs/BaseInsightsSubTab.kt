/*
 * Shared behaviour for insight sub-tabs that show a full report inside a floating view. Reading
 * rootView hands back the binding root and wires it: data is cleared on destroy, pressed event
 * items go to the events router, and an ERROR request state shows a toast. Item clicks either
 * re-fetch the report for the subclass's entity id and type or go to the shared click handler,
 * which can also minimize the floating view. Subclasses supply the id, the type and the context
 * used for connectivity watching.
 */
package ai.sync.calls.duringcall.tabs.insights.tabs

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.utils.ui.ConnectionBroadcastReceiver
import ai.sync.call.R
import ai.sync.fullreport.common.ClickableItem
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.entities.ServerRequestState
import ai.sync.fullreport.common.ui.FullReportItemClickHandler
import ai.sync.fullreport.common.ui.viewModel.FullReportViewModel
import ai.sync.fullreport.person_details.abstractions.IEventsRouter
import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter
import ai.sync.fullreport.person_details.adapters.AdapterEvent
import ai.sync.fullreport.person_details.entities.InvestorType
import android.content.Context
import android.view.View
import android.widget.Toast
import io.reactivex.rxkotlin.subscribeBy
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo

/**
 * T is the data type of the FullReportViewModel that the subclass exposes as viewModel.
 */
abstract class BaseInsightsSubTab<T> constructor(
    private val eventsAdapter: AbsEventsAdapter?,
    private val eventsRouter: IEventsRouter?,
    private val itemClickHandler: FullReportItemClickHandler,
) : IInsightsSubTabController<FullReportViewModel<T>>,
    ItemClickListener<ClickableItem> {

    abstract val entityId: String
    abstract val entityType: FullReportEntityType
    abstract val context2: Context

    private fun handleEvent(event: AdapterEvent) {
        // Only pressed event items are routed; any other adapter event is ignored.
        if (event is AdapterEvent.EventItemPressed) {
            eventsRouter!!.showEvent(event.item)
        }
    }

    /**
     * Runs from the rootView getter, so every read of rootView repeats all of these registrations.
     */
    open fun attachView(view: View) {
        // Registered first so that the subscriptions added below are disposed when the view
        // lifecycle reaches ON_DESTROY.
        observeDestroy()

        // With no events adapter, no event subscription is made.
        eventsAdapter?.eventSubject
            ?.subscribe { handleEvent(it) }
            ?.let { addSubscription(it) }

        // The state stream is observed on the main thread, which lets the Toast be created here.
        // Only ERROR shows a message and every other state is ignored.
        addSubscription(
            viewModel.fullReportRequestState
                .subscribeObservableOnIo()
                .observeOnMainObservable()
                .subscribeBy { state: ServerRequestState ->
                    if (state == ServerRequestState.ERROR) {
                        Toast.makeText(
                            view.context.applicationContext,
                            R.string.full_report_loading_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        )
    }

    /**
     * A reload re-fetches the report for this tab's entity and never minimizes the floating view.
     */
    override fun onItemClicked(item: ClickableItem) {
        if (item is ClickableItem.ReloadFullReport) {
            viewModel.triggerFullReportUpdate(entityId, entityType)
        } else {
            itemClickHandler.onItemClicked(item)
            // Items that expand or open in place keep the floating view as it is
            if (item != ClickableItem.ExpandJobList &&
                item != ClickableItem.ExpandContactDetails &&
                item != ClickableItem.ExpandEducationList &&
                item != ClickableItem.ExpandBio &&
                item != ClickableItem.Biography &&
                item !is ClickableItem.Description &&
                item !is ClickableItem.CompanyCI &&
                item !is ClickableItem.OverviewCI &&
                item !is ClickableItem.JobPosition &&
                item !is ClickableItem.AcquiredBy &&
                item !is ClickableItem.AcquisitionCI &&
                item !is ClickableItem.EducationItem &&
                (item !is ClickableItem.InvestorCI || item.investor.type != InvestorType.COMPANY)
            ) {
                // An InvestorCI minimizes the view unless its investor is a company. For example,
                // a company investor keeps the view and a person investor minimizes it.
                floatingView.minimize()
            }
        }
    }

    /**
     * The callback gets the connectivity flag. A reload runs only when the device is connected and
     * the view model reports that an auto reload is needed. The receiver is tied to this
     * controller's lifecycle, which is the view lifecycle, and is unregistered with it.
     */
    protected fun observeConnection() {
        ConnectionBroadcastReceiver.registerWithLifeCycleAndAutoUnregister(context2, lifecycle) {
            if (it && viewModel.isAutoReloadNeeded) {
                viewModel.triggerFullReportUpdate(entityId, entityType)
            }
        }
    }

    override val rootView: View
        get() {
            val root = viewBinding.root
            attachView(root)
            return root
        }

}
