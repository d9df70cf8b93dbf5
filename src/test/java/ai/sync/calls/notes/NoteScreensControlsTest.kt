/*
 * Checks the look and first actions of the personal notes list, the contact note list, the
 * notifications history and the search suggestions, on a screen fixed at 400 by 780 dp. A shared
 * setup stores a profile, a current workspace, a contact in it with one note, and one personal
 * note, so each list has a row to show. Rows are waited for by laying out the whole window until
 * the list has a child. Placement is judged by the shared assertShows and assertApart helpers.
 * Clicks are checked through the next started activity, the finishing flag or the latest popup
 * window.
 */
package ai.sync.calls.notes

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.activity.note.NoteActivity
import ai.sync.calls.activity.search.SearchActivity
import ai.sync.calls.note.list.NoteListActivity
import ai.sync.calls.notifications_history.ui.NotificationsActivity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.auth.model.Profile
import app.workspace.WorkspaceDC
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.assertApart
import testing.assertShows
import testing.idleUntil
import testing.layOut
import testing.onIo

/** The notes screens, the search suggestions and the notifications history show their titles, back arrows, buttons and rows readably. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h780dp")
class NoteScreensControlsTest {

    /**
     * Read once for each test instance.
     */
    private val component = App.component

    @Before
    fun aContactsNoteAndAPersonalNote() {
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        // The current workspace id matches both the workspace stored next and the contact's
        // workspace.
        component.workspacePreferences.setWorkspaceId("ws-1")
        onIo { component.workspaceUseCase.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
        component.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = "c-1", workspaceId = "ws-1", name = "Ada Lovelace"), false, null)
            .subscribeOn(Schedulers.io()).blockingAwait()
        component.contactNoteUseCase.createNote("c-1", "Asked for the price list").subscribeOn(Schedulers.io()).blockingGet()
        // The personal note feeds the personal notes list; the contact note feeds the contact note
        // list and the search suggestions.
        component.personalNoteService.addPersonalNote("Renew the lease").subscribeOn(Schedulers.io()).blockingGet()
    }

    /**
     * Lays out the whole window on each poll rather than the list alone, so the list takes its
     * size from its parents; returns the first row once one is bound.
     */
    private fun firstRow(root: View, list: RecyclerView): View {
        idleUntil { layOut(root); list.childCount > 0 }
        return list.getChildAt(0)
    }

    /**
     * The title must equal the given string resource, and any navigation icon set on the toolbar
     * counts as its back arrow.
     */
    private fun assertTitledWithBackArrow(toolbar: Toolbar, title: Int) {
        assertEquals(toolbar.context.getString(title), toolbar.title)
        assertNotNull(toolbar.navigationIcon)
    }

    @Test
    fun thePersonalNotesShowTheirTitleRowsUnderItAndAnAddButtonThatOpensANewNote() {
        val activity = Robolectric.buildActivity(PersonalNotesListActivity::class.java).setup().get()
        val root = activity.window.decorView
        val row = firstRow(root, activity.findViewById(R.id.rvNotes))
        assertTitledWithBackArrow(activity.findViewById(R.id.toolbar), R.string.personal_notes_title)
        // The first row must not overlap the toolbar.
        assertApart(activity.findViewById(R.id.toolbar), row)
        assertShows(root, activity.findViewById(R.id.btAddNote))

        activity.findViewById<View>(R.id.btAddNote).performClick()
        // The add button starts the note editor.
        assertEquals(NoteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theNoteListAndTheNotificationsHistoryShowTheirTitlesAndBackArrows() {
        val notes = Robolectric.buildActivity(NoteListActivity::class.java,
            NoteListActivity.newIntent(RuntimeEnvironment.getApplication(), "", "c-1", null, "+15550001")).setup().get()
        val toolbar = notes.findViewById<Toolbar>(R.id.toolbar)
        assertTitledWithBackArrow(toolbar, R.string.note_list_title)
        // The toolbar's last child is clicked as its navigation button, and the activity must then
        // be finishing.
        toolbar.getChildAt(toolbar.childCount - 1).performClick()
        assertTrue(notes.isFinishing)

        val history = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        assertTitledWithBackArrow(history.findViewById(R.id.toolbar), R.string.notifications_title)
        // The history screen's action icon must show within the window.
        assertShows(history.window.decorView, history.findViewById(R.id.ivAction))
    }

    @Test
    fun theSearchSuggestionsRowsShowTheirPartsApartAndTheirMenu() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val root = activity.window.decorView
        val row = firstRow(root, activity.findViewById(R.id.suggest_notes))
        // All four parts of the first suggestion row must show.
        listOf(R.id.search_img, R.id.search_title, R.id.search_note_content, R.id.more).forEach { assertShows(root, row.findViewById(it)) }
        assertApart(row.findViewById(R.id.search_title), row.findViewById(R.id.search_note_content))
        // The add note control and the first row must not overlap.
        assertApart(activity.findViewById(R.id.suggest_add_note), row)

        row.findViewById<View>(R.id.more).performClick()
        // The popup is waited for, since it may appear only after the looper runs.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null }
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)
    }
}
