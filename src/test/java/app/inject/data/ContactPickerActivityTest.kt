package app.inject.data

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.contacts.feature.picker.ContactPickerActivity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tags.Tag2
import app.workspace.WorkspaceDC
import contact2.Contact
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contact picker opened for a tag: the contacts ticked in it get the tag when the choice is saved. */
@RunWith(RobolectricTestRunner::class)
class ContactPickerActivityTest {

    private val component = App.component
    private val tags = component.contactTalviMexUseCase

    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aTickedContactGetsTheTagWhenTheChoiceIsSaved() {
        Completable.fromAction { component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        val tag = io { tags.createTag(Tag2("Leads", "#6c04e4")).blockingGet() }
        io {
            component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = "c-1", name = "Ada Lovelace", phones = listOf("+100"),
                workspaceId = component.workspacePreferences.workspaceId), false, null).blockingAwait()
        }

        val intent = ContactPickerActivity.createIntent(RuntimeEnvironment.getApplication(), true, tag)
        val controller = Robolectric.buildActivity(ContactPickerActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.list)
        waitFor { list.childCount > 0 }
        val row = list.getChildAt(0)
        assertEquals("Ada Lovelace", app.ui.binding.ContactItemBinding.bind(row).contactName.text.toString())

        row.performClick()
        val save = controller.get().findViewById<android.view.View>(R.id.save_changes_btn)
        waitFor { save.visibility == android.view.View.VISIBLE }
        save.performClick()
        waitFor { controller.get().isFinishing }

        assertTrue(controller.get().isFinishing)
        assertEquals(listOf("Leads"), io { tags.getCallerTags("c-1").blockingGet() }.map { it.title })
    }
}
