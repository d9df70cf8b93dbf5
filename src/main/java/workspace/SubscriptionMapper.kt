/*
 * Converts a server subscription record, which may be null, into a billing Subscription. Its state
 * and plan type come from the plan string, and only credits whose type is recognized are kept. A
 * null record yields UNKNOWN state and plan type, -1 start and end dates, no credits and canceled
 * false.
 */
package workspace

import ai.sync.calls.billing.CreditType
import ai.sync.calls.billing.PlanType
import ai.sync.calls.billing.Subscription
import ai.sync.calls.billing.SubscriptionState
import app.di.worker.SubscriptionDC
import app.di.worker.SubscriptionPlan
import app.log.DebugLog
import app.navigation.ScreenKey

class SubscriptionMapper {
    fun toSubscription(subscriptionDC: SubscriptionDC?): Subscription {
        DebugLog.logt(ScreenKey.SUBSCRIPTION) { "fromDC $subscriptionDC" }

        val plan = SubscriptionPlan.fromServerString(subscriptionDC?.plan)
        // Both individual plans map to FULL_INDIVIDUAL, and the else branch is reached only by a
        // null plan.
        val state = when (plan) {
            SubscriptionPlan.FREE -> SubscriptionState.LIMITED
            SubscriptionPlan.INDIVIDUAL_MONTHLY, SubscriptionPlan.INDIVIDUAL_ANNUALLY -> SubscriptionState.FULL_INDIVIDUAL
            else -> SubscriptionState.UNKNOWN
        }

        // Credits for which CreditType.fromServerString gives null are dropped, so three credits
        // with one such type give two. A null credits list gives an empty list.
        val credits = subscriptionDC?.credits?.mapNotNull {
            CreditType.fromServerString(it.creditType)?.let { type ->
                Subscription.Credit(
                    creditType = type,
                    used = it.used,
                    limit = it.limit,
                    expiresAt = it.expiresAt,
                    createdAt = it.createdAt
                )
            }
        } ?: emptyList()

        // This when has no else, so it must cover null and every SubscriptionPlan constant; adding
        // a constant means adding a branch here.
        val planType = when (SubscriptionPlan.fromServerString(subscriptionDC?.plan)) {
            null -> PlanType.UNKNOWN
            SubscriptionPlan.FREE -> PlanType.FREE
            SubscriptionPlan.INDIVIDUAL_MONTHLY -> PlanType.INDIVIDUAL_MONTHLY
            SubscriptionPlan.INDIVIDUAL_ANNUALLY -> PlanType.INDIVIDUAL_YEARLY
        }

        return Subscription(
            state = state,
            startDate = subscriptionDC?.startDate ?: -1,
            endDate = subscriptionDC?.expirationDate ?: -1,
            credits = credits,
            planType = planType,
            subscriptionPlan = subscriptionDC?.plan,
            purchaseType = subscriptionDC?.purchaseType,
            canceled = subscriptionDC?.isCanceled ?: false
        )
    }
}
