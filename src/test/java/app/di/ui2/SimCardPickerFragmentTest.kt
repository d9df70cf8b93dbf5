/*
 * Shows SimCardPickerFragment over MainActivity with two active subscriptions, ids 10 and 11 in
 * slots 0 and 1. It waits until both card rows are laid out, presses Continue and checks what the
 * local settings saved. An RxJava error handler collects undeliverable errors so the test can
 * require none. The After method restores the default handler.
 */
package app.di.ui2

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import android.Manifest
import android.content.Context
import android.telephony.SubscriptionManager
import android.widget.TextView
import androidx.core.view.children
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import testing.idleUntil

/** The SIM card picker over the main screen lists the phone's cards (on the main thread) and keeps the choice that Continue confirms. */
@RunWith(RobolectricTestRunner::class)
class SimCardPickerFragmentTest {

    @Test
    fun thePhonesCardsAreListedAndTheChoiceIsKept() {
        val errors = mutableListOf<Throwable>()
        // Undeliverable RxJava errors are collected here so the final assertion can require the
        // list to stay empty.
        RxJavaPlugins.setErrorHandler { errors += it }
        val app = App.instance
        // Both phone permissions are granted before the subscriptions are set and the screen
        // opens, so the card list can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).setActiveSubscriptionInfoList(listOf(
            SubscriptionInfoBuilder.newBuilder().setId(10).setSimSlotIndex(0).setDisplayName("Alpha").buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(1).setDisplayName("Beta").buildSubscriptionInfo()))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        SimCardPickerFragment.show(activity.supportFragmentManager, R.id.root_container)
        // show only schedules the transaction, so the loop idles until the fragment found by its
        // tag has a view.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SimCardPickerFragment")?.view != null }
        val picker = activity.supportFragmentManager.findFragmentByTag("SimCardPickerFragment") as SimCardPickerFragment
        // Items reach the adapter later, and both cards must be there before rows are read.
        idleUntil { (picker.binding.list.adapter?.itemCount ?: 0) >= 2 }
        // Each card's row is laid out with its slot's title.
        val titles = { picker.binding.list.children.mapNotNull { it.findViewById<TextView>(R.id.sim_card_title) }.filter { it.isShown && it.height > 0 }.map { it.text.toString() }.toList() }
        // Only rows that are shown with a nonzero height count, so this waits for layout and not
        // just binding.
        idleUntil { titles().size == 2 }
        // The titles come from the slots, not from the display names "Alpha" and "Beta".
        assertEquals(listOf("SIM 1", "SIM 2"), titles())
        picker.binding.continueButton.performClick()
        // The choice is saved after the click, so the loop waits until the disabled callers list
        // is no longer empty.
        idleUntil { app.appComponent.localSettingsRepository.disabledCallers.isNotEmpty() }

        assertEquals(emptyList<Throwable>(), errors)
        // Both cards start selected, so confirming without changes saves both as selected.
        assertEquals(mapOf(10 to true, 11 to true),
            app.appComponent.localSettingsRepository.disabledCallers.associate { it.id.subscriptionId to it.isSelected })
    }

    /**
     * Restores RxJava's default hooks, the error handler included, for later tests.
     */
    @After
    fun reset() = RxJavaPlugins.reset()
}
