/*
 * Opens the note screen for a personal note through its own intent factory, types text into the
 * note field, taps save and waits until the activity is finishing. It then reads the stored
 * personal notes from the app component and expects exactly the typed text.
 */
package ai.sync.calls.activity.note

import ai.sync.call.R
import ai.sync.calls.App
import android.widget.EditText
import app.note.NoteArgs
import app.note.NoteType
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

/** A personal note written on the note screen is saved and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class NoteActivityTest {

    @Test
    fun aNoteTypedAndSavedIsStoredAndTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication() as App
        val intent = NoteActivity.createIntent(app, NoteArgs(type = NoteType.PERSONAL))
        val activity = Robolectric.buildActivity(NoteActivity::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.task_note_edit).setText("Bring the contract")
        activity.findViewById<android.view.View>(R.id.task_note_save).performClick()
        // Finishing is the sign that the save has ended. idleUntil can return before its condition
        // holds, so the check is asserted again below.
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // blockingFirst takes the first emission of the observed notes. Subscribing on io keeps
        // that query off the main thread.
        val notes = app.appComponent.personalNoteService.observePersonalNotes().subscribeOn(Schedulers.io()).blockingFirst()
        assertEquals(listOf("Bring the contract"), notes.map { it.content })
    }
}
