package ai.sync.purchases.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.billing2.BillingManager
import app.billing2.PurchasesMapper
import app.billing2.PurchasesWebService
import app.network.RxResult
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Reports the billing client's current purchase to the server (PurchaseSyncManager schedules it
 * after a failed report, with RefreshPurchasesWorker after it). No purchase means nothing to
 * report; a failed call is retried.
 */
class ReportPurchasesWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var webService: PurchasesWebService
    lateinit var billingManager: BillingManager
    lateinit var purchasesMapper: PurchasesMapper

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        return billingManager.purchasesObservable
            .firstOrError()
            .flatMap { purchase ->
                when (purchase) {
                    is RxResult.Value -> webService
                        .fetchSubscriptionDetails(purchasesMapper.mapPurchaseToRequest(purchase.value, null))
                        .map { Result.success() }
                    is RxResult.Absent -> Single.just(Result.success())
                    is RxResult.Error -> Single.just(Result.retry())
                }
            }
            .onErrorReturnItem(Result.retry())
    }
}
