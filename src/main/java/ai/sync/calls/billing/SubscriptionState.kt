/*
 * Subscription states; the billing manager treats only FULL_INDIVIDUAL as paid.
 */
package ai.sync.calls.billing

enum class SubscriptionState {
    TRIAL,

    FULL_INDIVIDUAL,

    LIMITED,

    UNKNOWN,

    ;
}
