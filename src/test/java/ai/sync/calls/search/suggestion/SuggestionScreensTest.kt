/*
 * A shared setup stores a profile, a current workspace, a contact in it and one note. Each test
 * opens the search screen or the suggested notes screen and waits for that note's text in its
 * list. A click on each screen's control or first row must then start the next activity, read from
 * the activity's shadow.
 */
package ai.sync.calls.search.suggestion

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.activity.note.NoteActivity
import ai.sync.calls.activity.search.SearchActivity
import ai.sync.calls.search.suggestion.notes.SuggestedNotesActivity
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.auth.model.Profile
import app.workspace.WorkspaceDC
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.listedTexts
import testing.onIo

/** The suggestions screens: the search screen before a query is typed, and the suggested notes screen. */
@RunWith(RobolectricTestRunner::class)
class SuggestionScreensTest {

    private val component = App.component

    @Before
    fun storeAContactWithANote() {
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        component.workspacePreferences.setWorkspaceId("ws-1")
        val workspaces = component.workspaceUseCase
        onIo { workspaces.storeWorkspaces(listOf(WorkspaceDC("ws-1", "Home", createdAt = 1L, updatedAt = 1L))) }
        component.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = "c-1", workspaceId = "ws-1"), false, null)
            .subscribeOn(Schedulers.io()).blockingAwait()
        component.contactNoteUseCase.createNote("c-1", "Asked for the price list").subscribeOn(Schedulers.io()).blockingGet()
    }

    /**
     * Waits through listedTexts until the text is listed, then asserts on it again, printing the
     * list if it is absent.
     */
    private fun awaitText(list: RecyclerView, text: String) {
        val shown = listedTexts(list) { text in it }
        assertTrue(shown.toString(), text in shown)
    }

    /**
     * Gives null when no activity was started, so the comparison below fails on null rather than
     * throwing.
     */
    private fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun theSearchScreenSuggestsTheLatestNoteUntilAQueryIsTyped() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        awaitText(activity.findViewById(R.id.suggest_notes), "Asked for the price list")

        // Before any query is typed, the add note control opens the suggested notes screen.
        activity.findViewById<View>(R.id.suggest_add_note).performClick()
        assertEquals(SuggestedNotesActivity::class.java.name, nextStarted(activity))
    }

    @Test
    fun theSuggestedNotesScreenListsTheNotesAndOpensOne() {
        val activity = Robolectric.buildActivity(SuggestedNotesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.note_list)
        awaitText(list, "Asked for the price list")

        // The row is read right after the wait, so the first child is the bound note row.
        list.getChildAt(0).performClick()
        assertEquals(NoteActivity::class.java.name, nextStarted(activity))
    }
}
