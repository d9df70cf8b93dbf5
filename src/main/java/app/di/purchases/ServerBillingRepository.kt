/*
 * Implements PurchasesWebService on top of PurchasesApi, reading the session id from UserStorage
 * on each call and sending it as the Authorization header; fetched purchases are always requested
 * for the Android platform type.
 */
package app.di.purchases

import app.billing2.DCPlatformPurchases
import app.billing2.DCPlatformType
import app.billing2.DCPurchases
import app.billing2.PurchasesWebService
import io.reactivex.Single
import app.context.di.UserStorage

class ServerBillingRepository(
    private val purchasesApi: PurchasesApi,
    private val userSettings: UserStorage
) : PurchasesWebService {
    override fun fetchPurchases(): Single<DCPurchases> {
        return purchasesApi.getPurchases(userSettings.sessionId, DCPlatformType.ANDROID.platformType)
    }

    override fun fetchSubscriptionDetails(request: DCPlatformPurchases): Single<DCPurchases> {
        return purchasesApi.createPurchase(userSettings.sessionId, request)
    }


}
