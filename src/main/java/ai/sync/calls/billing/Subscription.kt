/*
 * Immutable snapshot of a subscription: its state, start and end times, per-type credit usage and
 * limits, plan and purchase details, and a canceled flag that Java callers read through
 * isCanceled().
 */
package ai.sync.calls.billing

data class Subscription(
    val state: SubscriptionState,
    val startDate: Long,
    val endDate: Long,
    val credits: List<Credit>,
    val planType: PlanType,
    val subscriptionPlan: String?,
    val purchaseType: String?,
    @get:JvmName("isCanceled")
    val canceled: Boolean = false
) {
    companion object {
        /**
         * Fallback with UNKNOWN state and plan, -1 for both dates and no credits; the Room
         * converter passes it to fromJsonOrDefault as the default.
         */
        val default = Subscription(
            SubscriptionState.UNKNOWN,
            -1,
            -1,
            emptyList(),
            PlanType.UNKNOWN,
            null,
            null,
            false
        )
    }

    /**
     * Usage of one credit type: used against limit, with optional expiry and creation times.
     */
    data class Credit(
        val creditType: CreditType,
        val used: Int,
        val limit: Int,
        val expiresAt: Long?,
        val createdAt: Long?
    ) {
        override fun toString(): String {
            return "CreditDTO(creditType=$creditType, used=$used, limit=$limit, expiresAt=$expiresAt, createdAt=$createdAt)"
        }
    }

    override fun toString(): String {
        return "SubscriptionDTO(state=$state, startDate=$startDate, endDate=$endDate, credits=$credits, planType=$planType, subscriptionPlan=$subscriptionPlan, purchaseType=$purchaseType, isCanceled=$canceled)"
    }
}
