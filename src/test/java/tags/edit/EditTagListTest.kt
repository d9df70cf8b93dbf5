package tags.edit

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.tag.editlist.EditTagListActivity
import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.tags.Tag2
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

/** The tag list screen: it lists the workspace's tags, and for a contact it saves the picked ones onto the contact. */
@RunWith(RobolectricTestRunner::class)
class EditTagListTest {

    private val component = App.component
    private val tags = component.contactTalviMexUseCase

    @Before
    fun setUp() {
        val workspaces = component.workspaceUseCase
        Completable.fromAction { workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        listOf("Leads", "Clients").forEach { onIo { tags.createTag(Tag2(it, "#6c04e4")).blockingGet() } }
    }

    @Test
    fun theListShowsTheWorkspacesTagsInTheirOrder() {
        val activity = Robolectric.buildActivity(EditTagListActivity::class.java).setup().get()
        val shown = listedTexts(activity.findViewById(R.id.list)) { it.containsAll(listOf("Leads", "Clients")) }

        assertEquals(listOf("Leads", "Clients"), shown.filter { it == "Leads" || it == "Clients" })
    }

    @Test
    fun aTagPickedForAContactIsOnTheContactOnceSaved() {
        onIo { component.database.j().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1")) }
        val intent = EditTagListActivity.createIntent(RuntimeEnvironment.getApplication(), "c-1", null)
        val activity = Robolectric.buildActivity(EditTagListActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditTagListFragment
        val screen = fragment.viewModel
        waitFor { screen.tagListState.value?.tags?.size == 2 }

        val leads = screen.tagListState.value!!.tags.first { it.title == "Leads" }
        screen.onItemToggled(leads)
        waitFor { screen.isSaveChangesVisible.value == true }
        screen.onTagsAdded(screen.tagListState.value!!.tags)
        waitFor { onIo { tags.getCallerTags("c-1").blockingGet() }.isNotEmpty() }

        assertEquals(listOf("Leads"), onIo { tags.getCallerTags("c-1").blockingGet() }.map { it.title })
    }
}
