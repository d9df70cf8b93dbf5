/*
 * Checks the converter that turns a Subscription into a JSON string and back, as a stored column
 * holds it, and the rule that decides which plan types are paid. The round trip sets state, dates,
 * a credit, plan and a canceled flag, so a field lost in either direction breaks the equality.
 */
package ai.sync.calls.billing

import app.di.purchases.SubscriptionPlan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionConverterTest {

    private val converter = SubscriptionConverter()

    @Test
    fun storedSubscriptionReadsBackAsItWasWritten() {
        val subscription = Subscription(
            state = SubscriptionState.FULL_INDIVIDUAL,
            startDate = 1_700_000_000L,
            endDate = 1_702_592_000L,
            credits = listOf(Subscription.Credit(CreditType.CONTACT, 3, 100, null, 1_700_000_000L)),
            planType = PlanType.fromSku(SubscriptionPlan.INDIVIDUAL_YEARLY.sku),
            subscriptionPlan = SubscriptionPlan.INDIVIDUAL_YEARLY.sku,
            purchaseType = "subs",
            canceled = true
        )

        val restored = converter.jsonToSubscription(converter.jsonFromSubscription(subscription))

        assertEquals(subscription, restored)
        // The plan type comes from the yearly plan's SKU, which fromSku maps to a paid type.
        assertTrue(restored!!.planType.isPaid)
    }

    @Test
    fun missingOrUnreadableColumnGivesNoOrTheUnpaidDefaultSubscription() {
        // Null passes through both directions as null.
        assertNull(converter.jsonToSubscription(null))
        assertNull(converter.jsonFromSubscription(null))

        // Text that does not parse gives Subscription.default rather than null, and that default
        // is unpaid.
        val unreadable = converter.jsonToSubscription("{not json")
        assertEquals(Subscription.default, unreadable)
        assertFalse(unreadable!!.planType.isPaid)
    }

    @Test
    fun onlyTheKnownPlansCountAsPaid() {
        assertEquals(PlanType.INDIVIDUAL_MONTHLY, PlanType.fromSku(SubscriptionPlan.INDIVIDUAL_MONTHLY.sku))
        // An SKU outside the known plans maps to UNKNOWN, which, like FREE, is not paid.
        assertEquals(PlanType.UNKNOWN, PlanType.fromSku("some.other.product"))
        assertFalse(PlanType.fromSku("some.other.product").isPaid)
        assertFalse(PlanType.FREE.isPaid)
    }
}
