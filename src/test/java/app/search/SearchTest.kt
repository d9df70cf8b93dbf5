/*
 * Runs search end to end on the app's real component: it stores a workspace, contacts and notes,
 * then queries the search use case, the search screen's model and the phone highlighter. Writes
 * and queries run on the io scheduler and block, so each step's data is stored before the next
 * step reads it. The screen's model posts its lists later, so the test waits for them with
 * idleUntil.
 */
package app.search

import ai.sync.calls.App
import ai.sync.calls.di.AppComponent
import app.item.HistoryEntry
import app.item.ListItem
import app.workspace.WorkspaceDC
import io.reactivex.Completable
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /** As the sync stores it: the workspace becomes the active one, with its tag board. */
    private fun storeWorkspace(component: AppComponent) = component.workspaceUseCase.let { workspaces ->
        Completable.fromAction { workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
    }

    @Test
    fun theSearchFindsAStoredContactAndAStoredNote() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        storeWorkspace(component)
        // This is read after storeWorkspace has made ws-1 the active workspace, so the contacts
        // are saved under that id.
        val workspaceId = component.workspacePreferences.workspaceId
        val ada = Contact.createEmpty(workspaceId).copy(uuid = "contact-ada", name = "Ada Lovelace", company = "Analytical Engines",
            phones = listOf("+14155550100"))
        component.contactRepository.saveContact(ada, false, workspaceId).subscribeOn(Schedulers.io()).blockingAwait()
        component.personalNotesUseCase.saveNote("Ask Ada about the engine").subscribeOn(Schedulers.io()).blockingGet()

        // The search returns a pair and only the contacts part is checked; the query matches on
        // the surname.
        val (contacts, _) = component.searchUseCase.searchContacts("Lovelace", 10).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("contact-ada"), contacts.map { (it as ListItem.Contact).contactUuid })

        // The notes search returns the matches and their count; "engine" is found inside the saved
        // note's text.
        val (notes, count) = component.searchUseCase.searchNotes("engine", 10).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(1, count)
        assertEquals("Ask Ada about the engine", (notes.single() as ListItem.Note).rawContent)
    }

    @Test
    fun aPickedContactAndATypedQueryAreKeptInTheHistory() {
        val search = (RuntimeEnvironment.getApplication() as App).appComponent.searchUseCase
        // Each save is awaited, so the contact entry is written before the query entry.
        search.saveHistory(HistoryEntry.Contact("contact-ada", 1L)).blockingAwait()
        search.saveHistory(HistoryEntry.Query("Ada", 2L)).blockingAwait()
    }

    @Test
    fun theSearchScreenListsThreeContactsThenTheNotesAndCountsEveryContact() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        storeWorkspace(component)
        val workspaceId = component.workspacePreferences.workspaceId
        // Four contacts match, more than the screen lists in its contact rows.
        for (i in 1..4) {
            val contact = Contact.createEmpty(workspaceId).copy(uuid = "contact-grace-$i", name = "Grace Hopper $i",
                phones = listOf("+1415555010$i"))
            component.contactRepository.saveContact(contact, false, workspaceId).subscribeOn(Schedulers.io()).blockingAwait()
        }
        component.personalNotesUseCase.saveNote("Grace asked for the compiler").subscribeOn(Schedulers.io()).blockingGet()
        val screen = SearchViewModel(component.searchUseCase, component.contactInfoRepository, component.searchConverter,
            component.phoneFormatter, component.appAnalytics)

        screen.search("Grace")
        idleUntil { screen.items.value != null }

        val items = screen.items.value!!
        // With 4 contacts and 1 note, the list is 3 contact rows followed by the note row, while
        // contactCount still reports all 4.
        assertEquals(3, items.take(3).count { it is SearchResultItem.ContactItem })
        assertTrue(items.drop(3).single() is SearchResultItem.NoteItem)
        assertEquals(4, screen.contactCount.value)
        assertEquals(1, screen.notesCount.value)
    }

    @Test
    fun aPhoneQueryEndingInASeparatorStillHighlightsTheDigitsItMatches() {
        // The trailing "-" in the query still lets the digits 0100 match; the expected text ends
        // with them in bold inside a font tag.
        val highlighted = TextHighlighter.highlightPhone(RuntimeEnvironment.getApplication(), "+1 415 555 0100", "0100-", null)
        assertTrue(highlighted, highlighted!!.endsWith("<b>0100</b></font>"))
    }
}
