package ai.sync.fullreport.common.ui.viewModel

import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.entities.ServerRequestState
import io.reactivex.Observable

/**
 * What a report screen asks of its view model: the report of an entity, cached first and then
 * fetched from the server, and the state of that request.
 */
interface FullReportViewModel<T> {

    /** The last report shown, kept across the screen's view being made again. */
    val data: T?

    /** The state of the last request to the server. */
    val fullReportRequestState: Observable<ServerRequestState>

    /** True when the last request failed, so a returning connection should fetch again. */
    val isAutoReloadNeeded: Boolean

    /** The cached report, then the server's when the cache is missing or out of date. */
    fun fetchData(id: String, type: FullReportEntityType): Observable<T>

    /** The report fetched from the server whatever the cache holds. */
    fun forceFetchData(id: String, type: FullReportEntityType): Observable<T>

    /** Fetches the report from the server again; the open fetches then emit it. */
    fun triggerFullReportUpdate(id: String, type: FullReportEntityType)
}
