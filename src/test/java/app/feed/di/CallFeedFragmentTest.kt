/*
 * Stores a contact and one incoming call to that contact's number through the app component. It
 * then opens the calls tab and polls the texts of its view until the contact's name appears. The
 * database is closed on the IO helper after each test.
 */
package app.feed.di

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import contact2.Contact
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.idleUntil
import testing.onIo
import testing.texts

/** The calls tab of the main screen (the feed, CallFeedFragment) as the component makes it. */
@RunWith(RobolectricTestRunner::class)
class CallFeedFragmentTest {

    private val component = App.component

    @After
    fun tearDown() = onIo { component.database.close() }

    @Test
    fun theCallsTabListsTheStoredCallsWithTheirContact() {
        onIo {
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace", phones = listOf("+100")), false, null).blockingAwait()
            // The call's number equals the saved contact's phone, which is how the row is expected
            // to show the contact's name. The timestamp is in seconds: the current time in
            // milliseconds divided by 1000.
            component.callRepository.insertCalls(listOf(CallInfo("", "+100", "+100", "+100", "c1", 42, System.currentTimeMillis() / 1000,
                CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)))).blockingAwait()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showCalls()
        idleUntil { activity.navigator.getFeedFragment()?.view?.let { texts(it).any { text -> text.contains("Ada Lovelace") } } == true }
        val feed = activity.navigator.getFeedFragment()!!
        val shown = texts(feed.requireView())
        assertTrue(shown.toString(), shown.any { it.contains("Ada Lovelace") })
    }
}
