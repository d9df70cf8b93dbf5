/*
 * Checks how SubscriptionViewMapper turns a subscription and store prices into the plans screen's
 * data, and that a plan page lists its benefits. Prices come in micros, so 4_990_000 is 4.99 and
 * 59_990_000 is 59.99. The yearly price per month is 59.99 / 12 = 4.999…, which is shown as
 * "$5.00".
 */
package app.purchase.ui

import ai.sync.calls.billing.PlanType
import ai.sync.calls.billing.Subscription
import ai.sync.calls.billing.SubscriptionState
import app.di.purchases.SubscriptionPlan
import com.android.billingclient.api.SkuDetails
import ai.sync.base.delegate.adapter.ItemClickListener
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SubscriptionViewMapperTest {

    /**
     * Builds store details straight from JSON, keyed by the plan's sku, so no billing client is
     * needed.
     */
    private fun sku(plan: SubscriptionPlan, micros: Long) =
        SkuDetails("""{"productId":"${plan.sku}","type":"subs","price_amount_micros":$micros,"price_currency_code":"USD"}""")

    private val skus = listOf(sku(SubscriptionPlan.INDIVIDUAL_MONTHLY, 4_990_000), sku(SubscriptionPlan.INDIVIDUAL_YEARLY, 59_990_000))

    /**
     * Only the plan type varies; the state and the other fields stay the same in every case.
     */
    private fun subscription(plan: PlanType) =
        Subscription(SubscriptionState.FULL_INDIVIDUAL, 0L, -1L, emptyList(), plan, null, "google_play")

    @Test
    fun aMonthlySubscriberSeesTheMonthlyPlanFirstThenTheirOwnChoice() {
        val mapper = SubscriptionViewMapper()

        // On the first show, a monthly subscriber gets the monthly plan selected and a scroll to
        // position 0, overriding the yearly choice passed in.
        val first = mapper.toViewData(subscription(PlanType.INDIVIDUAL_MONTHLY), skus, firstShow = true, yearlySelected = true)
        assertFalse(first.yearlySelected)
        assertEquals(0, first.scrollToPosition)
        assertEquals(SubscriptionPlan.INDIVIDUAL_MONTHLY, first.currentGoogleSubscription)
        assertEquals("59.99", first.priceYearlyIndividual)
        assertEquals("$5.00", first.pricePerMonthYearlyIndividual)

        // After the first show the caller's choice stands, and -1 asks for no scroll.
        val later = mapper.toViewData(subscription(PlanType.INDIVIDUAL_MONTHLY), skus, firstShow = false, yearlySelected = true)
        assertTrue(later.yearlySelected)
        assertEquals(-1, later.scrollToPosition)
    }

    @Test
    fun aFreeUserKeepsTheDefaultYearlyChoice() {
        val data = SubscriptionViewMapper().toViewData(subscription(PlanType.FREE), skus, firstShow = true, yearlySelected = true)
        assertTrue(data.yearlySelected)
        assertEquals(-1, data.scrollToPosition)
        assertEquals(SubscriptionPlan.NONE, data.currentGoogleSubscription)
    }

    @Test
    fun aPlanPageListsItsFourBenefits() {
        val context = RuntimeEnvironment.getApplication()
        val data = SubscriptionViewMapper().toViewData(subscription(PlanType.FREE), skus, firstShow = true, yearlySelected = true)
        val pages = SubscriptionAdapter(context, data, object : ItemClickListener<Any> { override fun onItemClicked(item: Any) = Unit })
        val page = pages.onCreateViewHolder(FrameLayout(context), 0).also { pages.onBindViewHolder(it, 0) }
        // Laying the list out at 1000 by 2000 is what makes it create its rows, so childCount
        // counts the bound benefits.
        page.binding.rvBenefits.layout(0, 0, 1000, 2000)
        assertEquals(4, page.binding.rvBenefits.childCount)
    }
}
