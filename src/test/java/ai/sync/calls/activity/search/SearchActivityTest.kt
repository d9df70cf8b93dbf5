/*
 * Two Robolectric tests of the search screen. The first stores a contact and its workspace
 * directly and checks that typing part of the name lists the contact. The second imports two
 * address-book people through a test content provider, copies one of them, adds a note to the
 * copy, and then checks two things: the note is suggested before any query, and the name is listed
 * only once after a query. Rows are read with listedTexts, which is given a predicate saying when
 * the list holds what is wanted.
 */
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
import android.Manifest
import android.provider.ContactsContract
import app.contacts4.ImportContactsUseCaseTest.AddressBook
import org.junit.Assert.assertEquals
import org.junit.Rule
import stubserver.StubServerRule
import testing.signInWithWorkspace
import testing.texts

/** The search screen, as the main toolbar's search field opens it: a typed query lists the matching contacts. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun typingANameListsTheContact() {
        val component = App.component
        // The current workspace is set to ws-1, the id that the contact and the stored workspace
        // below both use.
        component.workspacePreferences.setWorkspaceId("ws-1")
        val workspaces = component.workspaceUseCase
        onIo {
            component.database.contactDao().insertContact(ContactDTO(uuid = "c-1", name = "Ada Lovelace", workspaceId = "ws-1"))
            workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L)))
        }

        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_text).setText("ada")
        shadowOf(Looper.getMainLooper()).idle() // the results replace the suggestions

        // The query "ada" is lower case and the name begins with "Ada", so the listing does not
        // depend on letter case.
        val shown = listedTexts(activity.findViewById(R.id.list)) { texts -> texts.any { it.contains("Ada Lovelace") } }
        assertTrue(shown.toString(), shown.any { it.contains("Ada Lovelace") })
    }

    /**
     * The stub server rule is declared here, but JUnit applies it to every test in the class.
     */
    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun anAddressBookContactAndItsWorkspaceCopyAreListedOnceUnderTheirName() {
        val component = App.component
        signInWithWorkspace()
        // Numbers that stay as they are in every stored form of a number.
        AddressBook.people = mapOf(7L to ("Ann Archer" to "5550100"), 8L to ("Bob Baker" to "5550101"))
        // Registers the AddressBook test provider under the contacts authority, so the import
        // reads the two people above. The READ_CONTACTS grant below allows that read.
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS)
        onIo {
            component.importContactsUseCase.importContacts().blockingAwait()
            val ann = component.contactRepository.getAllContacts().blockingGet().first { it.name == "Ann Archer" }
            // Ann is copied with ContactCopyService, so two stored records now come from the same
            // address-book person.
            val copy = app.contacts.copy.ContactCopyService(component.contactUseCase, component.workspacePreferences).copyContact(ann.uuid).blockingGet()
            // A profile is set before the note is created because notes are written as the
            // signed-in user.
            component.userStorage.setProfile(app.auth.model.Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
            component.contactNoteUseCase.createNote(copy, "Asked for the price list").blockingGet()
        }

        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Before a query, the latest note is suggested under its contact's name and date.
        val suggested = listedTexts(activity.findViewById(R.id.suggest_notes)) { texts -> texts.any { it.startsWith("Ann Archer") } }
        // The expected suggestion is the name, a comma and the date formatted from the current
        // time, because the note was created just above.
        assertEquals(suggested.toString(), listOf("Ann Archer, " + app.content.formatTimestamp(System.currentTimeMillis())),
            suggested.filter { it.startsWith("Ann Archer") })
        activity.findViewById<EditText>(R.id.search_text).setText("Ann")
        shadowOf(Looper.getMainLooper()).idle()
        val shown = listedTexts(activity.findViewById(R.id.list)) { texts -> texts.any { it.contains("Ann Archer") } }
        // Keeping only the rows that contain the name and expecting exactly one shows that the
        // imported contact and its copy share a single row.
        assertEquals(shown.toString(), listOf("Ann Archer"), shown.filter { it.contains("Ann Archer") })
    }
}
