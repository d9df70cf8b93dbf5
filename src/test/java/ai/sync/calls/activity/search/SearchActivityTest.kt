package ai.sync.calls.activity.search

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import android.os.Looper
import app.workspace.WorkspaceDC
import android.widget.EditText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.listedTexts
import testing.onIo

/** The search screen, as the main toolbar's search field opens it: a typed query lists the matching contacts. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun typingANameListsTheContact() {
        val component = App.component
        component.workspacePreferences.setWorkspaceId("ws-1")
        val workspaces = component.workspaceUseCase
        onIo {
            component.database.j().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1"))
            workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L)))
        }

        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_text).setText("ada")
        shadowOf(Looper.getMainLooper()).idle() // the results replace the suggestions

        val shown = listedTexts(activity.findViewById(R.id.list)) { texts -> texts.any { it.contains("Ada Lovelace") } }
        assertTrue(shown.toString(), shown.any { it.contains("Ada Lovelace") })
    }
}
