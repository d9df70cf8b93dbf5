/*
 * Forwards full-report and promotion analytics to AnalyticsTracker, turning typed report events
 * into plain event names with string parameters. Screen names are ignored, and general and promo
 * events pass through by name alone. Report events also carry the report type as a parameter.
 */
package app.fullreport.di

import ai.sync.fullreport.common.entities.FullReportType
import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper
import ai.sync.fullreport.person_details.abstractions.IPurchasePromotionAnalytics
import analytics.AnalyticsTracker
import java.io.Serializable

class FullReportAnalyticsHelper(
    private val analyticsTracker: AnalyticsTracker
) : IFullReportAnalyticsHelper, IPurchasePromotionAnalytics {

    /* == IFullReportAnalyticsHelper == */

    override fun setScreenName(screenName: String) {
        //NO-OPS
    }

    override fun trackGeneralEvent(event: String) {
        analyticsTracker.trackEvent(event)
    }

    override fun trackFullreportEvent(
        fullreportType: FullReportType,
        event: String,
        label: String?,
        amount: Long,
        map: Map<String, Serializable>?,
        category: String
    ) {
        // The type is put after the caller's map, so it overwrites any full_report_type key the
        // map holds. A null map leaves that one entry alone.
        val eventInfoParams = hashMapOf<String, Serializable>().apply {
            if (map != null) putAll(map)
            put("full_report_type", fullreportType.name)
        }
        // The amount is sent as its decimal string, for example 250 becomes "250". Map values are
        // converted with toString, and the report type is always included.
        analyticsTracker.trackEventWithValue(
            event,
            amount.toString(),
            eventInfoParams.mapValues { it.value.toString() }
        )
    }

    /**
     * Always sends the same event name with a fixed type parameter of insights.
     */
    override fun trackEnrichmentLimitsEvent() {
        analyticsTracker.trackEvent("view_lock_insight_screen", mapOf("type" to "insights"))
    }

    /* == IPurchasePromotionAnalytics == */

    override fun trackPromoEvent(event: IPurchasePromotionAnalytics.PromoEvent) {
        // Only the promo event's name is sent, with no parameters.
        analyticsTracker.trackEvent(event.eventName)
    }
}
