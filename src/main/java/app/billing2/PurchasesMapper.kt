/*
 * Converts billing-library purchases, server purchase records and stored subscriptions into one
 * another and into the request body sent to the server. Requests always carry a single purchase
 * with platform type "android".
 */
package app.billing2

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import app.log.DebugLog
import app.billing2.DCPlatformPurchase as PlatformPurchase
import app.billing2.DCPlatformData as PlatformOrderData
import app.billing2.DCPurchase as PurchaseRecord
import logtag.LogTag.PURCHASES

class PurchasesMapper {

    /**
     * productId comes from the purchase's first SKU; first() throws if the SKU list is empty.
     */
    fun mapPurchaseToRequest(
        purchase: Purchase,
        skuDetails: SkuDetails?
    ): DCPlatformPurchases {
        val platformPurchase = PlatformPurchase(
            productId = purchase.skus.first(),
            purchaseDate = purchase.purchaseTime,
            platformType = "android",
            platformData = PlatformOrderData(
                orderId = purchase.orderId,
                purchaseToken = purchase.purchaseToken
            )
        )
        return DCPlatformPurchases(listOf(platformPurchase))
    }

    /**
     * Builds the same request shape from a stored Subscription, using its own product, date, order
     * and token.
     */
    fun mapSubscriptionToRequest(subscription: Subscription): DCPlatformPurchases {
        val platformPurchase = PlatformPurchase(
            productId = subscription.productId,
            purchaseDate = subscription.purchaseDate,
            platformType = "android",
            platformData = PlatformOrderData(
                orderId = subscription.orderId,
                purchaseToken = subscription.purchaseToken
            )
        )
        return DCPlatformPurchases(listOf(platformPurchase))
    }

    /**
     * The expiration date and error code are left null because a billing-library purchase has no
     * values to fill them.
     */
    fun mapPurchaseToSubscription(purchase: Purchase) = Subscription(
        productId = purchase.skus.first(),
        purchaseDate = purchase.purchaseTime,
        orderId = purchase.orderId,
        expirationDate = null,
        purchaseToken = purchase.purchaseToken,
        packageName = purchase.packageName,
        purchaseState = purchase.purchaseState,
        errorCode = null,
        developerPayload = purchase.developerPayload
    )

    /**
     * Null input returns null. Server dates are multiplied by 1000, so a purchaseDate of 1234
     * becomes 1234000. Token, package, state and payload stay null.
     */
    fun mapToSubscription(purchasesResult: PurchaseRecord?): Subscription? {
        DebugLog.log(PURCHASES, { "mapToSubscription $purchasesResult" })
        return purchasesResult?.let {
            Subscription(
                productId = purchasesResult.productId,
                orderId = purchasesResult.orderId,
                purchaseDate = purchasesResult.purchaseDate * 1000L,
                expirationDate = purchasesResult.expirationDate * 1000,
                purchaseToken = null,
                packageName = null,
                purchaseState = null,
                errorCode = purchasesResult.errorCode,
                developerPayload = null
            )
        }
    }


}
