/*
 * Stores a profile, two contacts and one note for each, then opens the note list with arguments
 * naming only the first contact. It waits until the RecyclerView has rows and compares every row's
 * content text with that contact's single note. A list holding exactly that note shows both that
 * the note is listed and that the other contact's note is not.
 */
package ai.sync.calls.note.list

import ai.sync.call.R
import ai.sync.calls.App
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.model.Profile
import app.notes.list.NoteListArgs
import contact2.Contact
import app.notes.list.NoteListMode
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

/** The note list screen shows the notes of the contact that its intent names, and no other's. */
@RunWith(RobolectricTestRunner::class)
class NoteListActivityTest {

    @Test
    fun theContactsNotesAreListed() {
        val app = RuntimeEnvironment.getApplication() as App
        // The profile is set before the contacts are saved.
        app.appComponent.userStorage.setProfile(Profile("me", "me@example.com", "Me", false, 0L, 0L, null, null, null, null))
        for (uuid in listOf("contact-1", "contact-2")) {
            app.appComponent.contactInfoRepository.saveContact(Contact.createEmpty().copy(uuid = uuid), false, null)
                .subscribeOn(Schedulers.io()).blockingAwait()
        }
        val notes = app.appComponent.contactNoteUseCase
        // Each create runs on io and is awaited, so both notes are stored before the activity
        // starts.
        notes.createNote("contact-1", "Asked for the price list").subscribeOn(Schedulers.io()).blockingGet()
        notes.createNote("contact-2", "Someone else's note").subscribeOn(Schedulers.io()).blockingGet()
        // The arguments go in the extra named note_list_info; of the two stored contacts, only
        // contact-1 is named.
        val intent = Intent(app, NoteListActivity::class.java)
            .putExtra("note_list_info", NoteListArgs("", "contact-1", null, "+15550001", NoteListMode.NOTE_LIST))

        val activity = Robolectric.buildActivity(NoteListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.note_list)
        // The list is measured and laid out on each poll until at least one row is bound; any
        // extra row would be caught by the exact comparison below.
        idleUntil { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount >= 1 }

        // Reads the content text of every bound row, in order.
        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.content).text.toString() }
        assertEquals(listOf("Asked for the price list"), texts)
    }
}
