/*
 * Names the subscription plans with display labels, tells whether a plan is paid, and maps a store
 * SKU to a plan.
 */
package ai.sync.calls.billing

import app.di.purchases.SubscriptionPlan

enum class PlanType(val label: String) {
    INDIVIDUAL_MONTHLY("Individual monthly"),
    INDIVIDUAL_YEARLY("Individual yearly"),
    FREE("Free"),
    UNKNOWN("UNKNOWN"),
    ;

    val isPaid: Boolean
        get() = when (this) {
            INDIVIDUAL_MONTHLY,
            INDIVIDUAL_YEARLY,
            -> true

            else -> false
        }

    companion object {
        /**
         * Only the two individual SKUs map to a plan; any other SKU gives UNKNOWN, never FREE, so
         * isPaid is false for it.
         */
        fun fromSku(sku: String): PlanType {
            return when {
                sku == SubscriptionPlan.INDIVIDUAL_MONTHLY.sku -> INDIVIDUAL_MONTHLY
                sku == SubscriptionPlan.INDIVIDUAL_YEARLY.sku -> INDIVIDUAL_YEARLY
                else -> UNKNOWN
            }
        }
    }
}
