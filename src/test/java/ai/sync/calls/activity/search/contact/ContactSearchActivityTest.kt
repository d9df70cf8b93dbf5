package ai.sync.calls.activity.search.contact

import ai.sync.call.R
import ai.sync.calls.App
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ai.sync.calls.common.data.contacts.local.ContactDTO
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/** The contacts search that the router opens for a query: the stored contacts that match it are listed. */
@RunWith(RobolectricTestRunner::class)
class ContactSearchActivityTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theQuerysContactsAreListed() {
        val component = App.component
        component.workspacePreferences.setWorkspaceId("ws-1")
        val io = Executors.newSingleThreadExecutor()
        io.submit {
            component.database.j().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1"))
            component.database.j().insertContact(ContactDTO(uuid = "c-2", name = "Alan Turing", workspaceId = "ws-1"))
        }.get()
        io.shutdown()

        val intent = Intent(RuntimeEnvironment.getApplication(), ContactSearchActivity::class.java).putExtra("KEY_QUERY", "ada")
        val activity = Robolectric.buildActivity(ContactSearchActivity::class.java, intent).setup().get()
        val list = activity.findViewById<View>(R.id.list)
        val deadline = System.currentTimeMillis() + 10_000
        while (texts(list).none { it.contains("Ada Lovelace") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
        }
        assertTrue(texts(list).toString(), texts(list).any { it.contains("Ada Lovelace") })
        assertTrue(texts(list).none { it.contains("Alan Turing") })
    }
}
