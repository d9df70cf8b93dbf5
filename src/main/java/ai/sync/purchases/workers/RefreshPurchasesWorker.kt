package ai.sync.purchases.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.billing2.PurchaseSyncManager
import app.billing2.PurchasesMapper
import app.billing2.PurchasesWebService
import app.network.RxResult
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Fetches the user's purchases from the server and stores the first one as the active
 * subscription (PurchaseSyncManager schedules it when the server could not be reached); a failed
 * call is retried.
 */
class RefreshPurchasesWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var webService: PurchasesWebService
    lateinit var purchasesMapper: PurchasesMapper
    lateinit var purchaseSyncManager: PurchaseSyncManager

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        return webService.fetchPurchases()
            .map { serverPurchases ->
                purchaseSyncManager.setActiveSubscriptions(
                    RxResult.fromNullable(purchasesMapper.mapToSubscription(serverPurchases.purchases.firstOrNull()))
                )
                Result.success()
            }
            .onErrorReturnItem(Result.retry())
    }
}
