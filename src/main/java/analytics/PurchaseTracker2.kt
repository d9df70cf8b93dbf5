package analytics

/**
 * Kept apart from EventTracker; FirebaseAnalyticsTracker implements both.
 */
interface PurchaseTracker2 {
    fun logPurchase(productId: String)
}
