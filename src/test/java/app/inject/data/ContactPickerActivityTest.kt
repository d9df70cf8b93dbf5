/*
 * Tests the tag contact picker end to end with Robolectric. storeTagAndContact seeds a workspace,
 * the tag and one contact through the app's dependency graph. tapAdaAndSave then drives the picker
 * by tapping its only row and the save button, and each test reads the contact's tags back. The
 * second test attaches the tag first, so the same tap unticks the contact instead of ticking it.
 * Data steps run on the IO scheduler with blocking waits, while UI steps are polled on the main
 * looper with idleUntil.
 */
package app.inject.data

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.contacts.feature.picker.ContactPickerActivity
import android.view.View
import app.tags.Tag
import app.ui.binding.ContactItemBinding
import androidx.recyclerview.widget.RecyclerView
import app.tags.TagModel
import app.workspace.WorkspaceDC
import contact2.Contact
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil
import testing.onIo

/** The contact picker opened for a tag: the contacts ticked in it get the tag when the choice is saved. */
@RunWith(RobolectricTestRunner::class)
class ContactPickerActivityTest {

    private val component = App.component
    private val tags = component.contactTagBoardUseCase

    /** A workspace with the tag "Leads" and one contact, Ada. */
    private fun storeTagAndContact(): Tag {
        // The workspace is stored and awaited before the tag and contact, so the later steps run
        // against a workspace that already exists.
        Completable.fromAction { component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        // createTag returns the stored Tag, which both the picker's intent and the second test's
        // saveTag need.
        val tag = onIo { tags.createTag(TagModel("Leads", "#6c04e4")).blockingGet() }
        onIo {
            // Ada goes into the workspace that workspacePreferences names, and she is the only
            // contact, so the picker's first row below must be hers.
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "c-1", name = "Ada Lovelace", phones = listOf("+100"),
                workspaceId = component.workspacePreferences.workspaceId), false, null).blockingAwait()
        }
        return tag
    }

    /** Opens the picker for [tag], taps Ada's row and saves the choice; the picker closes. */
    private fun tapAdaAndSave(tag: Tag) {
        // The intent carries the tag that the picker edits.
        val intent = ContactPickerActivity.createIntent(RuntimeEnvironment.getApplication(), true, tag)
        val controller = Robolectric.buildActivity(ContactPickerActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.list)
        // The list fills asynchronously, so the test polls until a row is bound before reading
        // one.
        idleUntil { list.childCount > 0 }
        val row = list.getChildAt(0)
        // Checks that the row is Ada's before tapping it, so a wrong first row fails here rather
        // than in the tag check.
        assertEquals("Ada Lovelace", ContactItemBinding.bind(row).contactName.text.toString())

        // The tap toggles the row's tick: on for a contact without the tag, off for one that has
        // it.
        row.performClick()
        val save = controller.get().findViewById<View>(R.id.save_changes_btn)
        // Polled until visible before the click, since the button may not be shown right after the
        // tap.
        idleUntil { save.visibility == View.VISIBLE }
        save.performClick()
        // Waiting for isFinishing gives the save time to finish before the tests read the tags
        // back.
        idleUntil { controller.get().isFinishing }
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aTickedContactGetsTheTagWhenTheChoiceIsSaved() {
        val tag = storeTagAndContact()

        tapAdaAndSave(tag)

        // Only titles are compared, so the contact must carry exactly one tag, Leads.
        assertEquals(listOf("Leads"), onIo { tags.getCallerTags("c-1").blockingGet() }.map { it.title })
    }

    @Test
    fun aContactThatCarriesTheTagLosesItWhenUnticked() {
        val tag = storeTagAndContact()
        // The tag is attached before the picker opens, so the picker starts with Ada already
        // carrying it.
        onIo { tags.saveTag("c-1", tag).blockingAwait(); Unit }
        // Checks the precondition, so a pass at the end means the save removed the tag.
        assertEquals(listOf("Leads"), onIo { tags.getCallerTags("c-1").blockingGet() }.map { it.title })

        tapAdaAndSave(tag)

        // After the save the contact carries no tags at all.
        assertEquals(emptyList<String>(), onIo { tags.getCallerTags("c-1").blockingGet() }.map { it.title })
    }
}
