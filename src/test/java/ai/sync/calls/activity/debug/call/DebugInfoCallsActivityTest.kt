/*
 * Drives the call-generating debug screen under Robolectric: a contact with one phone is saved in
 * workspace ws-1, the screen is set up, a count is typed, the button is clicked, and the test
 * waits for the status text before checking the stored calls. The workspace id is set before the
 * contact is saved and before the activity is built, so both are in ws-1.
 */
package ai.sync.calls.activity.debug.call

import ai.sync.calls.App
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import contact2.Contact
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.idleUntil
import testing.onIo
import testing.storedCalls

/** The debug screen that makes up calls of the workspace's contacts. */
@RunWith(RobolectricTestRunner::class)
class DebugInfoCallsActivityTest {

    private val component = App.component

    @Test
    fun generatedCallsAreStoredForTheWorkspacesNamedContacts() {
        component.workspacePreferences.setWorkspaceId("ws-1")
        onIo {
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "ada", name = "Ada Lovelace",
                phones = listOf("+12025550123")), false, "ws-1").blockingAwait()
        }
        val controller = Robolectric.buildActivity(DebugInfoCallsActivity::class.java).setup()
        // Views are found by child index under the content root: the count field at 0, the button
        // at 1 and the status at 3. Moving a child in the layout breaks these casts.
        val screen = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (screen.getChildAt(0) as EditText).setText("3")
        screen.getChildAt(1).performClick()
        val status = screen.getChildAt(3) as TextView
        idleUntil { status.text.isNotEmpty() }
        assertEquals("Calls were generated", status.text.toString())
        // With a count of 3 and one contact whose only phone is +12025550123, there are three
        // stored calls, all with that number.
        assertEquals(List(3) { "+12025550123" }, storedCalls().map { it.normalizedPhone })
        controller.pause().stop().destroy()
    }
}
