/*
 * Checks the delete-all-calls debug screen. A session id is set and one call is stored locally.
 * Clicking the first child should make the message at child index 3 read "Complete request" and
 * leave no calls stored. A StubServerRule answers the server side of the delete.
 */
package ai.sync.calls.activity.debug.call

import ai.sync.call.R
import ai.sync.calls.App
import android.view.ViewGroup
import android.widget.TextView
import app.lanvorix.CallInfo
import app.lanvorix.CallType
import app.sync4.SyncStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule
import testing.idleUntil
import testing.onIo
import testing.storedCalls

/** The debug screen that deletes the user's calls. */
@RunWith(RobolectricTestRunner::class)
class DeleteCallsActivityTest {

    /**
     * The rule is placed on the property's getter because JUnit looks for a public field or
     * method. JUnit sets the rule up around each test.
     */
    @get:Rule
    val stubServer = StubServerRule()

    private val component = App.component

    @Test
    fun deletingAllCallsDeletesThemOnTheServerAndThenTheLocalOnes() {
        // The session id is set before the activity is built, so it is already there when the
        // click sends the request.
        component.userStorage.sessionId = "token-1"
        onIo {
            component.callRepository.insertCalls(listOf(CallInfo("", "+12025550123", "+12025550123", "+12025550123", "call-1", 95,
                1_700_000_000L, CallType.INCOMING, "", "", false, null, null, syncStatus = SyncStatus.create(1L, 1L, 0, false)))).blockingAwait()
        }
        val controller = Robolectric.buildActivity(DeleteCallsActivity::class.java).setup()
        val screen = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val deleteAll = screen.getChildAt(0) as TextView
        // Comparing the label with the string resource shows that child 0 is the delete-all
        // control before the click.
        assertEquals(App.instance.getString(R.string.debug_delete_all_calls), deleteAll.text.toString())

        deleteAll.performClick()
        val message = screen.getChildAt(3) as TextView
        idleUntil { message.text.isNotEmpty() }
        assertEquals("Complete request", message.text.toString())
        // An empty list means the call inserted above was also removed from local storage, not
        // only on the server.
        assertEquals(emptyList<CallInfo>(), storedCalls())
        controller.pause().stop().destroy()
    }
}
