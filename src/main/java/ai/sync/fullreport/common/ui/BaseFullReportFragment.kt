package ai.sync.fullreport.common.ui

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.fullreport.common.ClickableItem
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.entities.FullReportType
import ai.sync.fullreport.common.ui.viewModel.FullReportViewModel
import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A report screen: its view model gives the report of the entity in the arguments, and the clicks
 * on the report go to the item click handler.
 */
abstract class BaseFullReportFragment<T, VM : FullReportViewModel<T>> : ViewModelFragment<VM>(),
    ItemClickListener<ClickableItem> {

    /** What the screen tells its host: the user wants to see the report for free (after an ad). */
    enum class ScreenEvent { TRY_FOR_FREE }

    @JvmField var analyticsHelper: IFullReportAnalyticsHelper? = null
    @JvmField var itemClickHandler: FullReportItemClickHandler? = null

    protected val screenEvents: PublishSubject<ScreenEvent> = PublishSubject.create()

    abstract fun getFullReportEntityType(): FullReportEntityType

    fun getScreenEventsListener(): Observable<ScreenEvent> = screenEvents

    override fun onItemClicked(item: ClickableItem) {
        itemClickHandler?.onItemClicked(item)
    }

    protected fun trackFullReportDataEvent(data: T) {
        val type = if (getFullReportEntityType() == FullReportEntityType.ORGANIZATION) FullReportType.ORGANIZATION else FullReportType.PERSON
        analyticsHelper?.trackFullreportEvent(type, "full_report_data_shown", getFullReportEntityType().name)
    }
}
