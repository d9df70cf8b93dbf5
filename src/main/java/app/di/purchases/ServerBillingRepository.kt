package app.di.purchases

import app.billing2.PlatformPurchases
import app.billing2.PlatformType
import app.billing2.PurchaseList
import app.billing2.PurchasesWebService
import io.reactivex.Single
import app.context.di.UserStorage

/**
 * Both requests authenticate with userSettings.sessionId as the Authorization header.
 */
class ServerBillingRepository(
    private val purchasesApi: PurchasesApi,
    private val userSettings: UserStorage
) : PurchasesWebService {
    override fun fetchPurchases(): Single<PurchaseList> {
        // Fetches only purchases for the android platform type.
        return purchasesApi.getPurchases(userSettings.sessionId, PlatformType.android.platformType)
    }

    override fun fetchSubscriptionDetails(request: PlatformPurchases): Single<PurchaseList> {
        return purchasesApi.createPurchase(userSettings.sessionId, request)
    }


}
