package ai.sync.fullreport.person_details.abstractions

/**
 * Tracks the events of the purchase promotion shown in the reports.
 */
interface IPurchasePromotionAnalytics {
    fun trackPromoEvent(event: PromoEvent)

    interface PromoEvent {
        val eventName: String
    }
}
