/*
 * Turns a server subscription and the store's SKU details into the screen's SubscriptionViewData.
 * On the first showing for a paid plan, it chooses which billing period to preselect and scrolls
 * to the first page. It looks up the individual monthly and yearly SKUs to build the price texts
 * and currency, and it counts the trial days left.
 */
package app.purchase.ui

import ai.sync.calls.billing.PlanType
import ai.sync.calls.billing.Subscription
import ai.sync.calls.billing.SubscriptionState
import app.di.purchases.SubscriptionPlan
import app.log.DebugLog
import app.navigation.ScreenKey
import com.android.billingclient.api.SkuDetails
import org.threeten.bp.Instant
import java.util.concurrent.TimeUnit

class SubscriptionViewMapper {

    fun toViewData(
        subscriptionData: Subscription,
        skuDetails: List<SkuDetails>,
        firstShow: Boolean,
        yearlySelected: Boolean
    ): SubscriptionViewData {
        DebugLog.log(ScreenKey.SUBSCRIPTION) {
            "firstShow $firstShow yearlySelected $yearlySelected"
        }
        val planFound = subscriptionData.planType.isPaid
        // 0 only on the first showing when the plan is paid; -1 otherwise.
        val scrollPosition = if (firstShow && planFound) {
            0
        } else -1
        // On that first showing the period follows the current plan: INDIVIDUAL_MONTHLY gives
        // false and any other paid plan gives true. Later calls keep the caller's choice.
        val yearlySelectedChecked =
            if (firstShow && planFound) {
                subscriptionData.planType != PlanType.INDIVIDUAL_MONTHLY
            } else {
                yearlySelected
            }

        DebugLog.log(ScreenKey.SUBSCRIPTION) {
            "scrollToPosition $scrollPosition yearlySelectedChecked $yearlySelectedChecked"
        }


        // Keyed by sku; if two details share a sku, the last one wins. A missing monthly or yearly
        // sku makes the !! lookups below throw.
        val skuDetailsMap = skuDetails.associateBy { it.sku }
        val priceMonthlyIndividual =
            formatPrice(skuDetailsMap[SubscriptionPlan.INDIVIDUAL_MONTHLY.sku]!!)
        val priceYearlyIndividual =
            formatPrice(skuDetailsMap[SubscriptionPlan.INDIVIDUAL_YEARLY.sku]!!)
        val pricePerDayYearlyIndividual =
            formatPriceWithCurrency(skuDetailsMap[SubscriptionPlan.INDIVIDUAL_YEARLY.sku]!!)
        // For a trial, endDate minus now is converted by TimeUnit from seconds to whole days,
        // truncating, and then 1 is added; e.g. a difference of 90000 gives 1 + 1 = 2. Any other
        // state gives -1.
        val trialDaysLeft =
            when (subscriptionData.state) {
                SubscriptionState.TRIAL -> {
                    TimeUnit.DAYS.convert(
                        subscriptionData.endDate - Instant.now().toEpochMilli(),
                        TimeUnit.SECONDS
                    ).toInt() + 1
                }
                else -> -1
            }

        // The currency code and symbol both come from the monthly SKU, and the current plan is
        // derived from the server subscription rather than from the store details.
        return SubscriptionViewData(
            yearlySelected = yearlySelectedChecked,
            currency = skuDetailsMap[SubscriptionPlan.INDIVIDUAL_MONTHLY.sku]!!.priceCurrencyCode,
            currencySymbol = getCurrencySymbol(
                skuDetailsMap[SubscriptionPlan.INDIVIDUAL_MONTHLY.sku]!!
            ),
            priceMonthlyIndividual = priceMonthlyIndividual,
            priceYearlyIndividual = priceYearlyIndividual,
            pricePerMonthYearlyIndividual = pricePerDayYearlyIndividual,
            trialDaysLeft = trialDaysLeft,
            currentGoogleSubscription = SubscriptionPlan.fromServerSubscription(
                serverSubscription = subscriptionData
            ),
            scrollToPosition = scrollPosition
        )
    }

}
