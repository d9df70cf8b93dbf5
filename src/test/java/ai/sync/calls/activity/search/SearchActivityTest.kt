package ai.sync.calls.activity.search

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import android.os.Looper
import app.workspace.WorkspaceDC
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.util.concurrent.Executors
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search screen, as the main toolbar's search field opens it: a typed query lists the matching contacts. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun typingANameListsTheContact() {
        val component = App.component
        component.workspacePreferences.setWorkspaceId("ws-1")
        val workspaces = component.workspaceUseCase
        val io = Executors.newSingleThreadExecutor()
        io.submit {
            component.database.j().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1"))
            workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L)))
        }.get()
        io.shutdown()

        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_text).setText("ada")
        shadowOf(Looper.getMainLooper()).idle() // the results replace the suggestions

        val list = activity.findViewById<View>(R.id.list)
        val deadline = System.currentTimeMillis() + 10_000
        while (texts(list).none { it.contains("Ada Lovelace") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
        }
        assertTrue(texts(list).toString(), texts(list).any { it.contains("Ada Lovelace") })
    }
}
