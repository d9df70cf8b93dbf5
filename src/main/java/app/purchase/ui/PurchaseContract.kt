/*
 * The view model surface the paywall screen uses. It has a stream of view data wrapped in
 * RxResult, a purchase action for a chosen plan, and a setter for the yearly toggle.
 */
package app.purchase.ui

import android.app.Activity
import app.di.purchases.SubscriptionPlan
import app.network.RxResult
import io.reactivex.Completable
import io.reactivex.Observable

interface PurchaseContract {

    val subscriptionData: Observable<RxResult<SubscriptionViewData>>

    fun startPurchase(activity: Activity, product: SubscriptionPlan): Completable

    fun setYearlyPlan(yearly: Boolean)

}
