/*
 * Opens the plans screen from the main screen and checks that, with no store answering, it shows
 * only its progress and the billing manager reports an unpaid user.
 */
package app.purchase.ui

import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import ai.sync.calls.purchase.ui.PurchaseActivity
import ai.sync.call.R
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseScreenTest {

    @Test
    fun thePlansScreenWaitsOnTheStoreWhileUnpaid() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PurchaseRouter(main).showPurchasesScreen()
        // Robolectric records the started intent instead of launching it, and the purchase
        // activity is then built from that same intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        // The plans fragment is looked up in the activity's container after setup has run its
        // transactions.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as PurchaseFragment
        // No store answers, so no plan is offered yet and nothing is bought: only the progress shows.
        assertEquals(View.VISIBLE, fragment.binding.progress.visibility)
        assertFalse(fragment.binding.content.visibility == View.VISIBLE)
        assertTrue(fragment.viewModel is SubscriptionViewModel)
        assertFalse(App.component.subscriptionBillingManager.isPaidUser())
    }
}
