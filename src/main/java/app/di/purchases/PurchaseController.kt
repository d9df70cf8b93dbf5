/*
 * Coordinates subscription purchases between Google Play billing and the server-side purchase
 * sync. A purchase first fetches the SKU details for all plan SKUs, then starts the Play purchase
 * flow for the matching one, while server subscription and restore state come from the sync
 * manager.
 */
package app.di.purchases

import android.app.Activity
import android.content.SharedPreferences
import app.billing2.BillingManager
import app.billing2.PurchaseSyncManager
import com.android.billingclient.api.SkuDetails
import io.reactivex.Completable
import io.reactivex.Single
import app.log.log
import logtag.LogTag
import app.result.Result
import app.network.RxResult

class PurchaseController(
    private val googleBillingManager: BillingManager,
    private val serverBillingManager: PurchaseSyncManager,
    private val sharedPreferences: SharedPreferences
) {
    val serverBillingStateObs
        get() = serverBillingManager.activeSubscriptionsObservable

    fun getAvailableSubscriptions(): Single<RxResult<List<SkuDetails>>> {
        return googleBillingManager.fetchSkuDetails(ProductIds.planSkus).map { allSkuDetails ->
            RxResult.ofNullable(allSkuDetails.orNull()?.map { it })
        }
    }

    fun purchase(activity: Activity, sku: String): Completable {
        return getAvailableSubscriptions().map { allSkuDetails ->
            log(LogTag.PURCHASES, { "getAvailableSubscriptionsInfo $allSkuDetails" })
            // orThrow throws when no details came back and the non-null assertion throws when the
            // SKU is not among them; either exception becomes an error of the returned
            // Completable. Otherwise it completes once launchPurchaseFlow returns, and that return
            // value is discarded by ignoreElement.
            googleBillingManager.launchPurchaseFlow(activity, allSkuDetails.orThrow.find { it.sku == sku }!!)
        }.ignoreElement()
    }

    fun setPurchaseScreenShownDate(value: Long) {
        // apply() stores the value asynchronously without reporting write failures.
        sharedPreferences.edit().putLong("pref_key_purchase_screen_was_shown_date", value).apply()
    }

    fun observeServerPurchaseState(): Single<Result<Unit>> {
        return serverBillingManager.observeRestoreState()
    }

}
