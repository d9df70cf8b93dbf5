/*
 * Maps server subscriptions to the plans sold in the app, each carrying its store SKU, with NONE
 * for every plan type that has no match.
 */
package app.di.purchases

import ai.sync.calls.billing.PlanType
import ai.sync.calls.billing.Subscription
import app.log.DebugLog

enum class SubscriptionPlan(val sku: String) {
    INDIVIDUAL_MONTHLY("ai_sync_cal_premium_monthly"),
    INDIVIDUAL_YEARLY("ai_sync_cal_premium_yearly"),
    NONE("none");

    companion object {
        fun fromServerSubscription(serverSubscription: Subscription): SubscriptionPlan {
            val isCanceledNotActiveGoogleSubscription =
                serverSubscription.canceled && serverSubscription.planType.isPaid && serverSubscription.purchaseType == "google_play"
            val isReferralProgram =
                serverSubscription.planType.isPaid && serverSubscription.purchaseType == "gift"
            // A paid plan maps to NONE when it is a canceled google_play purchase or any gift
            // purchase; for example, a canceled paid INDIVIDUAL_MONTHLY from google_play yields
            // NONE, while the same plan not canceled yields INDIVIDUAL_MONTHLY.
            if (isCanceledNotActiveGoogleSubscription || isReferralProgram) {
                DebugLog.log("GoogleSubscription", { "isCanceledNotActiveGoogleSubscription: true" })
                return NONE
            }

            return when (serverSubscription.planType) {
                PlanType.INDIVIDUAL_MONTHLY -> INDIVIDUAL_MONTHLY
                PlanType.INDIVIDUAL_YEARLY -> INDIVIDUAL_YEARLY
                else -> NONE
            }
        }
    }
}
