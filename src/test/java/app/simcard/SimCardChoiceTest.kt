package app.simcard

import app.sim.SimCard
import app.sim.SimCardId
import app.sim.SimCardState as SavedSimCardState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SIM choice in the call settings: which present cards count as chosen, and the label shown. */
@RunWith(RobolectricTestRunner::class)
class SimCardChoiceTest {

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

        assertEquals(listOf(true, false, true), state.cards.map { it.isSelected })
        assertEquals("Work, +300", state.label)
    }

    @Test
    fun everyPresentCardIsSavedWithItsChoice() {
        val all = listOf(sim(1, "+100", "Work"), sim(2, " ", "Home"))
        val saved = SimCardStateMapper().toSimCardStates(listOf(all[0]), all)
        assertEquals(listOf(SimCardId(1, "+100") to true, SimCardId(2, " ") to false), saved.map { it.id to it.isSelected })
    }
}
