/*
 * Stores two contacts in workspace ws-1, opens the contact search with the query "ada" in the
 * KEY_QUERY extra, and checks that only the matching contact is listed. Both names start with "A",
 * so Alan Turing's absence shows the match uses more than the first letter.
 */
package ai.sync.calls.activity.search.contact

import ai.sync.call.R
import ai.sync.calls.App
import android.content.Intent
import ai.sync.calls.common.data.contacts.local.ContactDTO
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.listedTexts
import testing.onIo

/** The contacts search that the router opens for a query: the stored contacts that match it are listed. */
@RunWith(RobolectricTestRunner::class)
class ContactSearchActivityTest {

    @Test
    fun theQuerysContactsAreListed() {
        val component = App.component
        component.workspacePreferences.setWorkspaceId("ws-1")
        onIo {
            component.database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1"))
            component.database.contactDao().insertContact(ContactDTO(uuid = "c-2", name = "Alan Turing", workspaceId = "ws-1"))
        }

        // The query is passed as a string extra under KEY_QUERY, the key this test relies on the
        // activity to read.
        val intent = Intent(RuntimeEnvironment.getApplication(), ContactSearchActivity::class.java).putExtra("KEY_QUERY", "ada")
        val activity = Robolectric.buildActivity(ContactSearchActivity::class.java, intent).setup().get()
        // listedTexts waits until the predicate sees Ada's row. The first assertion then checks
        // for her row, and the second checks that Alan Turing is not among the rows shown.
        val shown = listedTexts(activity.findViewById(R.id.list)) { texts -> texts.any { it.contains("Ada Lovelace") } }
        assertTrue(shown.toString(), shown.any { it.contains("Ada Lovelace") })
        assertTrue(shown.none { it.contains("Alan Turing") })
    }
}
