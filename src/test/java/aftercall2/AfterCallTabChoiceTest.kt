/*
 * Drives CallTabsSelector with calls built in memory and a call counter kept in the test
 * application's preferences. It checks which tab selectTab opens for each case and the full tab
 * order.
 */
package aftercall2

import app.context.CounterPreferences
import app.di.viewmodel.CallTabsSelector
import app.lanvorix.CallFullInfo
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.results.ResultSelection
import app.sync4.SyncStatus
import contact2.Contact
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The tab that the after-call screen opens on, from the call and the counts that the screen keeps.
 */
@RunWith(RobolectricTestRunner::class)
class AfterCallTabChoiceTest {

    /**
     * The selector reads the same counter that the tests bump, so each increment changes what the
     * next selectTab returns.
     */
    private val counter = CallCounterImpl(CounterPreferences(RuntimeEnvironment.getApplication()))
    private val selector = CallTabsSelector(counter)

    /**
     * Only the type, duration, contact uuid and number vary between calls; the contact carries the
     * same number as the call.
     */
    private fun call(type: CallType, duration: Int, contactUuid: String, phone: String = "+15550100") = CallFullInfo(
        call = CallInfo("", phone, phone, phone, "call-1", duration, 0L, type, "", "", false, null, null,
            syncStatus = SyncStatus()),
        contact = Contact.createEmpty().copy(uuid = contactUuid, phones = listOf(phone)),
        deviceContact = null,
        noteItems = emptyList(),
        totalCallsCount = 1
    )

    @Test
    fun anUnknownCallerOpensOnTagsForItsFirstThreeScreensThenLikeAnyOther() {
        val unknown = call(CallType.INCOMING, 60, contactUuid = "")
        // Counts 1, 2 and 3 for the number each still open on tags.
        repeat(3) {
            counter.incrementCountFor("+15550100")
            assertEquals(ResultSelection.TAG, selector.selectTab(unknown).tab)
        }
        // At count 4 the caller is handled like any other and opens on notes.
        counter.incrementCountFor("+15550100")
        assertEquals(ResultSelection.NOTE, selector.selectTab(unknown).tab)
        // The count is kept per number.
        assertEquals(ResultSelection.TAG, selector.selectTab(call(CallType.INCOMING, 60, "", "+15550199")).tab)
    }

    @Test
    fun missedAndShortOutgoingCallsOpenOnRemindersOthersOnNotesOrTasksByTheCounts() {
        // A missed call with duration 0 opens on reminders.
        assertEquals(ResultSelection.REMINDER, selector.selectTab(call(CallType.MISSED, 0, "c1")).tab)
        // 19 seconds is still short for an outgoing call; 20 in the next line is the first length
        // that is not.
        assertEquals(ResultSelection.REMINDER, selector.selectTab(call(CallType.OUTGOING, 19, "c1")).tab)
        val longCall = call(CallType.OUTGOING, 20, "c1")
        // Equal counts favour notes; more answered than missed opens tasks.
        assertEquals(ResultSelection.NOTE, selector.selectTab(longCall).tab)
        // Answered 1 against missed 0 tips the choice to tasks.
        counter.incrementAnswered()
        assertEquals(ResultSelection.TASK, selector.selectTab(longCall).tab)
        // 1 against 1 is equal again, back to notes.
        counter.incrementMissed()
        assertEquals(ResultSelection.NOTE, selector.selectTab(longCall).tab)
        // The full tab list, in this order, comes along with the chosen tab.
        assertEquals(listOf(ResultSelection.TAG, ResultSelection.NOTE, ResultSelection.REMINDER, ResultSelection.TASK,
            ResultSelection.MESSAGE), selector.selectTab(longCall).tabs)
    }
}
