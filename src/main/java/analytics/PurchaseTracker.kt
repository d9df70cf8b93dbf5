/*
 * Reports successful purchases by combining the billing manager's purchase-result stream with its
 * purchases stream. On each combined emission, a present purchase result produces a
 * user_successfully_purchased event, with the first sku as the package, and a purchase log for
 * that sku.
 */
package analytics

import app.billing2.BillingManager
import app.log.DebugLog
import app.util2.subscribeObservableOnMain
import app.log.LogCategory
import io.reactivex.rxkotlin.Observables

class PurchaseTracker(
        private val googleBillingManager: BillingManager,
        private val analyticsTracker: EventSink
) {
    fun observePurchases() {
        // combineLatest emits only after both streams have emitted once, and then again on each
        // later emission of either stream.
        subscribeObservableOnMain(Observables.combineLatest(
                googleBillingManager
                        .purchaseResultsObservable,
                googleBillingManager
                        .purchasesObservable)) { (userPurchaseResult, purchases) ->
                DebugLog.log(LogCategory.PURCHASES, { "userPurchaseResult $userPurchaseResult" })
                // An empty result is only logged. No event or purchase is recorded for it.
                if (userPurchaseResult.orNull() != null) {
                    // first throws when skus is empty, so a present result must carry at least one
                    // sku.
                    val productId = userPurchaseResult.get().skus.first()
                    analyticsTracker.trackEvent("user_successfully_purchased", mapOf("package" to productId))
                    analyticsTracker.logPurchase(productId)
                }
            }
    }
}
