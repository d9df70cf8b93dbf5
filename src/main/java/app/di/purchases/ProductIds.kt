/*
 * Holds SKU lists for subscription products and derives the plan SKUs that billing queries use.
 * Only planSkus is visible outside the companion, and it is built from the SubscriptionPlan enum.
 */
package app.di.purchases

internal class ProductIds {
    /**
     * planSkus is recomputed on every access: it takes each SubscriptionPlan in declaration order,
     * drops NONE and keeps the sku, so with the current enum it yields
     * [ai_sync_cal_premium_monthly, ai_sync_cal_premium_yearly]. Adding a plan to the enum adds
     * its SKU here and to the details that PurchaseController fetches.
     */
    companion object {

        // Monthly subscription products
        private val monthlySkus: List<String> = listOf(
            "monthly.70",
            "pro.monthly.35",
            "pro.monthly.35.intro.10",
            "pro.monthly.35.intro.15",
            "pro.monthly.35.intro.20",
            "pro.monthly.35.intro.30",
            "pro.monthly.35.intro.40",
            "pro.monthly.35.intro.50"
        )

        // Yearly subscription products
        private val yearlySkus: List<String> = listOf(
            "pro.yearly.350",
            "pro.yearly.350.intro.10",
            "pro.yearly.350.intro.15",
            "pro.yearly.350.intro.20",
            "pro.yearly.350.intro.30",
            "pro.yearly.350.intro.40",
            "pro.yearly.350.intro.50",
            "pro.yearly.350.intro.60",
            "pro.yearly.350.intro.80",
            "pro.yearly.350.try",
            "yearly.400.fix",
            "yearly.400.try",
            "yearly.400.intro.200",
            "yearly.400.intro.240",
            "yearly.400.intro.280",
            "yearly.400.intro.320",
            "yearly.400.intro.340",
            "yearly.400.intro.360"
        )

        // Special discounted plans
        private val blackFridaySkus: List<String> = listOf(
            "black_friday_promotion_m.premium",
            "black_friday_promotion_y.premium",
            "black_friday_promotion_m.pro",
            "black_friday_promotion_y.pro"
        )

        // Returns all subscriptions, except NONE
        val planSkus: List<String>
            get() = SubscriptionPlan.values().filterNot { it == SubscriptionPlan.NONE }.map { it.sku }
    }
}
