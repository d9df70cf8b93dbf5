/*
 * The server calls used to fetch purchases and to report platform purchases.
 */
package app.billing2

import io.reactivex.Single

interface PurchasesWebService {

    fun fetchPurchases(): Single<DCPurchases>

    fun fetchSubscriptionDetails(request: DCPlatformPurchases): Single<DCPurchases>


}
