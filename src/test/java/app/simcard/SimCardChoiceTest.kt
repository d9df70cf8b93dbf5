/*
 * Checks how saved SIM choices meet the cards present now. SimCardStateMapper turns saved states
 * and present cards into chosen flags and a label, and turns them back into states to save.
 * SimCardManager answers which subscriptions calls are watched on, reading the saved states from a
 * SimCardListStore, here an in-memory one. The last test uses the app's own manager after granting
 * phone permissions and faking one active subscription.
 */
package app.simcard

import ai.sync.calls.App
import android.Manifest
import android.content.Intent
import android.telephony.SubscriptionManager
import app.sim.SimCard
import app.sim.SimCardId
import app.sim.SimCardListStore
import app.sim.SimCardManager
import app.util2.PhoneFormatter
import org.robolectric.RuntimeEnvironment
import app.sim.SimCardState as SavedSimCardState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import testing.idleUntil

/** The SIM choice in the call settings: which present cards count as chosen, and the label shown. */
@RunWith(RobolectricTestRunner::class)
class SimCardChoiceTest {

    /**
     * The subscription id fills both of the first two fields, and the rest stay fixed.
     */
    private fun sim(subscriptionId: Int, number: String?, name: String?) =
        SimCard(subscriptionId, subscriptionId, number, name, 0, null, null, "us")

    @Test
    fun savedChoiceFollowsTheCardByIdOrNumber() {
        val saved = listOf(
            SavedSimCardState(SimCardId(1, "+100"), true),
            SavedSimCardState(SimCardId(7, "+300"), true),
            SavedSimCardState(SimCardId(2, "+200"), false)
        )
        // Card 9 is the saved "+300" under a new subscription id; card 2 was left unchosen.
        val present = listOf(sim(1, null, "Work"), sim(2, "+200", "Home"), sim(9, "+300", "Travel"))

        val state = SimCardStateMapper().createState(saved, present)

        // Card 1 is chosen through its id even though it has no number; card 2 matches by id but
        // was saved unchosen.
        assertEquals(listOf(true, false, true), state.cards.map { it.isSelected })
        // The chosen cards make up the label, each shown by its number when it has one and by its
        // name otherwise, joined with ", ".
        assertEquals("Work, +300", state.label)
    }

    @Test
    fun everyPresentCardIsSavedWithItsChoice() {
        val all = listOf(sim(1, "+100", "Work"), sim(2, " ", "Home"))
        // Only the first card is passed as chosen, yet every present card comes back: the second
        // with false and with its blank number kept as given.
        val saved = SimCardStateMapper().toSimCardStates(listOf(all[0]), all)
        assertEquals(listOf(SimCardId(1, "+100") to true, SimCardId(2, " ") to false), saved.map { it.id to it.isSelected })
    }

    private fun manager(vararg saved: SavedSimCardState): SimCardManager {
        val context = RuntimeEnvironment.getApplication()
        val store = object : SimCardListStore {
            // Holds whatever setSimCards writes, so the manager reads back its own saves.
            var cards = saved.toList()
            override fun get() = cards
            override fun setSimCards(list: List<SavedSimCardState>) { cards = list }
        }
        return SimCardManager(context, store, PhoneFormatter(context))
    }

    @Test
    fun callsAreWatchedOnlyOnChosenSubscriptions() {
        // With nothing saved, ifEmptyFallback decides: true makes any subscription count as
        // active, and there is no first active id.
        assertTrue(manager().isSubscriptionActive(3, ifEmptyFallback = true))
        assertNull(manager().getFirstActiveSubscriptionId())

        val chosen = manager(SavedSimCardState(SimCardId(1, "+1 415-555-0100"), false), SavedSimCardState(SimCardId(2, "+14155550100"), true))
        // Once something is saved, its flags decide regardless of the fallback.
        assertFalse(chosen.isSubscriptionActive(1, ifEmptyFallback = true))
        assertTrue(chosen.isSubscriptionActive(2, ifEmptyFallback = false))
        assertEquals(2, chosen.getFirstActiveSubscriptionId())

        val (selected, all) = chosen.getSimCardInfos()
        assertEquals(listOf(2), selected.subscriptionIds)
        assertEquals(listOf(1, 2), all.subscriptionIds)
        // Both saved numbers are the same phone written two ways, and together they give one
        // normalized phone.
        assertEquals(1, all.simNormalizedPhones.size)
    }

    @Test
    fun thePresentCardIsSavedAsChosenFromTheAppsStart() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(app.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(4).setNumber("+15550100").buildSubscriptionInfo())

        // At the app's start the present card is recorded as chosen, which takes looper work, so
        // the test waits until the manager reports it.
        idleUntil { App.component.simCardManager.getFirstActiveSubscriptionId() != null }
        assertEquals(4, App.component.simCardManager.getFirstActiveSubscriptionId())
        // The app's end ends the watching with it: no receiver of the SIM's broadcasts outlives it.
        app.onTerminate()
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(Intent.ACTION_SIM_STATE_CHANGED) })
    }
}
