package ai.sync.fullreport.person_details.abstractions

import ai.sync.fullreport.common.entities.FullReportType
import java.io.Serializable

/**
 * Tracks what the user sees and does in the reports.
 */
interface IFullReportAnalyticsHelper {
    fun setScreenName(screenName: String)

    fun trackGeneralEvent(event: String)

    fun trackFullreportEvent(
        fullreportType: FullReportType,
        event: String,
        label: String? = null,
        amount: Long = 0,
        map: Map<String, Serializable>? = null,
        category: String = "full_report"
    )

    /** The user met the end of the subscription in a report. */
    fun trackEnrichmentLimitsEvent()
}
