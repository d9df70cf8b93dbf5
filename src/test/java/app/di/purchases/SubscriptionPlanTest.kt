/*
 * Checks SubscriptionPlan.fromServerSubscription, which turns the server's subscription record
 * into the app's plan. The cases show that the plan type picks the plan. They also show that the
 * purchase type and the canceled flag can turn that plan into NONE.
 */
package app.di.purchases

import ai.sync.calls.billing.PlanType
import ai.sync.calls.billing.Subscription
import ai.sync.calls.billing.SubscriptionState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionPlanTest {

    /**
     * Only the plan, the purchase type and the canceled flag vary between cases. Every other
     * argument is fixed, and plan.name is passed as the text after the plan.
     */
    private fun server(plan: PlanType, purchaseType: String?, canceled: Boolean = false) =
        Subscription(SubscriptionState.FULL_INDIVIDUAL, 0, 0, emptyList(), plan, plan.name, purchaseType, canceled)

    @Test
    fun theServersPaidPlansMapToTheirStorePlans() {
        assertEquals(SubscriptionPlan.INDIVIDUAL_MONTHLY, SubscriptionPlan.fromServerSubscription(server(PlanType.INDIVIDUAL_MONTHLY, "google_play")))
        assertEquals(SubscriptionPlan.INDIVIDUAL_YEARLY, SubscriptionPlan.fromServerSubscription(server(PlanType.INDIVIDUAL_YEARLY, "stripe")))
        // A FREE plan with no purchase type maps to NONE.
        assertEquals(SubscriptionPlan.NONE, SubscriptionPlan.fromServerSubscription(server(PlanType.FREE, null)))
    }

    @Test
    fun aCanceledGooglePlayPlanOrAGiftCountsAsNoPlan() {
        // A google_play plan counts as none once canceled, and a gift counts as none even when not
        // canceled.
        assertEquals(SubscriptionPlan.NONE, SubscriptionPlan.fromServerSubscription(server(PlanType.INDIVIDUAL_YEARLY, "google_play", canceled = true)))
        assertEquals(SubscriptionPlan.NONE, SubscriptionPlan.fromServerSubscription(server(PlanType.INDIVIDUAL_MONTHLY, "gift")))
        // A canceled plan bought elsewhere still runs until the server ends it.
        assertEquals(SubscriptionPlan.INDIVIDUAL_MONTHLY, SubscriptionPlan.fromServerSubscription(server(PlanType.INDIVIDUAL_MONTHLY, "stripe", canceled = true)))
    }
}
