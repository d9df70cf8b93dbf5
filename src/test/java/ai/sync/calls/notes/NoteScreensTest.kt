/*
 * Checks two notes screens through their listed texts. The first is the personal notes activity,
 * with a stored personal note and its update date. The second is the note search activity that the
 * contact action router starts for a query. For search, two notes of one contact are stored and
 * the router is run from a plain host activity. The intent it started then builds the search
 * activity, which must list the matching note and not the other. Each wait goes through
 * listedTexts with a condition on the texts, and each assertion prints what was listed when it
 * fails.
 */
package ai.sync.calls.notes

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.activity.search.note.NoteSearchActivity
import androidx.fragment.app.FragmentActivity
import app.auth.model.Profile
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.listedTexts
import app.util2.DateFormatter
import org.junit.Assert.assertEquals
import org.threeten.bp.LocalDate

/** The user's personal notes list, and the search of contacts' notes that the router opens for a query. */
@RunWith(RobolectricTestRunner::class)
class NoteScreensTest {

    private val component = App.component

    @Test
    fun thePersonalNotesAreListed() {
        component.personalNoteService.addPersonalNote("Renew the lease").subscribeOn(Schedulers.io()).blockingGet()

        val activity = Robolectric.buildActivity(PersonalNotesListActivity::class.java).setup().get()
        // The wait may end without the condition holding, so the same check is asserted again on
        // the returned texts.
        val shown = listedTexts(activity.findViewById(R.id.rvNotes)) { texts -> texts.any { it.contains("Renew the lease") } }
        assertTrue(shown.toString(), shown.any { it.contains("Renew the lease") })
    }

    @Test
    fun theNotesMatchingTheQueryAreListed() {
        component.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        component.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = "c-1"), false, null)
            .subscribeOn(Schedulers.io()).blockingAwait()
        component.contactNoteUseCase.createNote("c-1", "Asked for the price list").subscribeOn(Schedulers.io()).blockingGet()
        component.contactNoteUseCase.createNote("c-1", "Call back on Monday").subscribeOn(Schedulers.io()).blockingGet()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The router only starts an activity from the host; that intent is taken from the host's
        // shadow below, so the search activity gets whatever the router put in it.
        component.contactActionRouter(host).searchNotes("price")

        val activity = Robolectric.buildActivity(NoteSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val shown = listedTexts(activity.findViewById(R.id.list)) { texts -> texts.any { it.contains("price list") } }
        assertTrue(shown.toString(), shown.any { it.contains("Asked for the price list") })
        // Only one note contains "price": the price list note does, and the Monday note does not.
        assertTrue(shown.toString(), shown.none { it.contains("Call back on Monday") })
    }

    @Test
    fun aNotesDateIsTheDayItWasWritten() {
        component.personalNoteService.addPersonalNote("Renew the lease").subscribeOn(Schedulers.io()).blockingGet()

        val activity = Robolectric.buildActivity(PersonalNotesListActivity::class.java).setup().get()
        // Waits for the row text that starts with Updated, which holds the note's date.
        val shown = listedTexts(activity.findViewById(R.id.rvNotes)) { texts -> texts.any { it.startsWith("Updated") } }
        // A note of this year reads its month and day.
        assertEquals(shown.toString(), "Updated " + LocalDate.now().format(DateFormatter.monthDay), shown.first { it.startsWith("Updated") })
    }
}
