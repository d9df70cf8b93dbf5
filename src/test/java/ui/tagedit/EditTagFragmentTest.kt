/*
 * Seeds a workspace, two tags and a contact through the app component, then opens EditTagActivity
 * for that contact and drives the fragment's view model. Seeding blocks before the activity is
 * built, so the screen's first list is expected to hold exactly the two tags. After one toggle the
 * test checks both what the screen shows and what is stored.
 */
package ui.tagedit

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.tag.edit.EditTagActivity
import android.content.Intent
import app.tags.TagModel
import app.tags.TagType
import app.workspace.WorkspaceDC
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil
import testing.onIo

/** One contact's tags: a suggested tag that is tapped goes onto the contact and shows as the contact's. */
@RunWith(RobolectricTestRunner::class)
class EditTagFragmentTest {

    private val component = App.component
    private val tags = component.contactTagBoardUseCase

    @Test
    fun aTappedSuggestionBecomesOneOfTheContactsTags() {
        val workspaces = component.workspaceUseCase
        Completable.fromAction { workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        listOf("Leads", "Clients").forEach { onIo { tags.createTag(TagModel(it, "#6c04e4")).blockingGet() } }
        onIo { component.database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1")) }
        val intent = Intent(RuntimeEnvironment.getApplication(), EditTagActivity::class.java).putExtra("EXTRA_CONTACT_UUID", "c-1")
        val activity = Robolectric.buildActivity(EditTagActivity::class.java, intent).setup().get()
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditTagFragment).viewModel
        // Waits until both seeded tags, Leads and Clients, are listed; first() below would throw
        // if Leads were not there yet.
        idleUntil { screen.tags.value?.size == 2 }

        screen.toggleTag(screen.tags.value!!.first { it.text == "Leads" })
        // The test takes TagType.SpaceType on the Leads item as the sign that the toggle has been
        // applied.
        idleUntil { screen.tags.value?.any { it.text == "Leads" && it.type == TagType.SpaceType } == true }

        // Exactly one title is expected: Leads was added, and Clients, though listed, was not.
        assertEquals(listOf("Leads"), onIo { tags.getCallerTags("c-1").blockingGet() }.map { it.title })
    }
}
