/*
 * Checks that the tag list editor shows the workspace's tags in the order they were created. It
 * also checks that picking a tag for a contact and saving stores the tag on that contact, repeated
 * for two contacts. The Before method stores one workspace and creates two tags on worker threads.
 * Each test then builds the activity and reads its rows through listedTexts.
 */
package tags.edit

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.tag.editlist.EditTagListActivity
import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.tags.TagModel
import org.robolectric.RuntimeEnvironment
import app.workspace.WorkspaceDC
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.idleUntil as waitFor
import testing.listedTexts
import testing.onIo
import testing.texts
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The tag list screen: it lists the workspace's tags, and for a contact it saves the picked ones onto the contact. */
@RunWith(RobolectricTestRunner::class)
class EditTagListTest {

    private val component = App.component
    /**
     * The tag use case both seeds the tags and reads a contact's tags back after saving.
     */
    private val tags = component.contactTagBoardUseCase

    @Before
    fun setUp() {
        val workspaces = component.workspaceUseCase
        // Runs on an io-scheduler thread and is awaited, which has the same effect as onIo, since
        // the database refuses the main thread.
        Completable.fromAction { workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        listOf("Leads", "Clients").forEach { onIo { tags.createTag(TagModel(it, "#6c04e4")).blockingGet() } }
    }

    @Test
    fun theListShowsTheWorkspacesTagsInTheirOrder() {
        val activity = Robolectric.buildActivity(EditTagListActivity::class.java).setup().get()
        val shown = listedTexts(activity.findViewById(R.id.list)) { it.containsAll(listOf("Leads", "Clients")) }

        // Other texts in the list are filtered out, so only the relative order of the two tags is
        // compared.
        assertEquals(listOf("Leads", "Clients"), shown.filter { it == "Leads" || it == "Clients" })
    }

    @Test
    fun aTagPickedForTwoContactsAndSavedIsOnBoth() {
        for (uuid in listOf("c-1", "c-2")) {
            onIo { component.database.contactDao().insertContact(ContactDTO(uuid = uuid, name = "Contact $uuid", workspaceId = "ws-1")) }
            // Opened for one contact's uuid, the editor saves the picked tags onto that contact.
            val intent = EditTagListActivity.createIntent(RuntimeEnvironment.getApplication(), uuid, null)
            val activity = Robolectric.buildActivity(EditTagListActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.list)
            // Waits until the Leads row has been laid out before its children are searched for it.
            listedTexts(list) { it.contains("Leads") }
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Leads") }.performClick()
            val save = activity.findViewById<View>(R.id.save_changes_btn)
            // The test waits for the save button to become visible before tapping it.
            waitFor { save.visibility == View.VISIBLE }
            save.performClick()
            // Waits for the save to reach the database before the loop opens the next contact's
            // screen.
            waitFor { onIo { tags.getCallerTags(uuid).blockingGet() }.isNotEmpty() }
        }

        // Each contact must hold exactly the one tag, so saving for the second contact neither
        // dropped nor duplicated the first.
        for (uuid in listOf("c-1", "c-2")) assertEquals(listOf("Leads"), onIo { tags.getCallerTags(uuid).blockingGet() }.map { it.title })
    }
}
