/*
 * Hosts BusinessCardPromotionFragment in a plain FragmentActivity and checks two effects. Showing
 * the fragment sets the second-promotion-shown flag read through ContextFactory. Clicking its
 * create button takes the fragment off the back stack.
 */
package app.di.activity2

import ai.sync.calls.App
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.context.di.ContextFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The card editor's second promotion, injected through ActivityInjector: it counts as shown, and its button closes it. */
@RunWith(RobolectricTestRunner::class)
class BusinessCardPromotionFragmentTest {

    @Test
    fun thePromotionIsMarkedShownAndItsButtonClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val promotion = BusinessCardPromotionFragment.newInstance(true)
        // addToBackStack gives a back stack count of 1, so a count of 0 after the click shows the
        // fragment was closed.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, promotion).addToBackStack(null).commit()
        // commit runs later, so the main looper is idled to run the transaction and create the
        // fragment's view before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ContextFactory.newInstance(App.instance).boardBusinessCardSecondPromoShown)
        promotion.requireView().findViewById<android.view.View>(ai.sync.call.R.id.promotion_create_btn).performClick()
        // The button's effect is also posted, so the looper is idled again before the back stack
        // is counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
