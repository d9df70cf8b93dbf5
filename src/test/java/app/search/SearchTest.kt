package app.search

import ai.sync.calls.App
import app.item.ListItem
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun theSearchFindsAStoredContactAndAStoredNote() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        val workspaceId = component.workspacePreferences.workspaceId
        val ada = Contact.createEmpty(workspaceId).copy(uuid = "contact-ada", name = "Ada Lovelace", company = "Analytical Engines",
            phones = listOf("+14155550100"))
        component.contactRepository.saveContact(ada, false, workspaceId).subscribeOn(Schedulers.io()).blockingAwait()
        component.personalNotesUseCase.saveNote("Ask Ada about the engine").subscribeOn(Schedulers.io()).blockingGet()

        val (contacts, _) = component.searchUseCase.searchContacts("Lovelace", 10).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("contact-ada"), contacts.map { (it as ListItem.Contact).contactUuid })

        val (notes, count) = component.searchUseCase.searchNotes("engine", 10).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(1, count)
        assertEquals("Ask Ada about the engine", (notes.single() as ListItem.Note).rawContent)
    }
}
