/*
 * Drives the note edit view model with the app's real component. One test types and saves a new
 * personal note; the other loads an existing note, changes it and removes it. Each test observes
 * saveDoneAction with observeForever, so no lifecycle owner is needed, and polls with idleUntil
 * until the action fires.
 */
package app.content

import ai.sync.calls.App
import app.di.ui.PersonalNoteMapper
import app.di.ui.SecondServiceFactory
import app.note.NoteArgs
import app.note.NoteType
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class NoteEditTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    private fun noteScreen(args: NoteArgs) =
        NoteEditViewModel(app, app.appComponent.personalNotesUseCase, args, app.appComponent.appAnalytics)

    @Test
    fun aPersonalNoteWrittenOnTheNoteScreenIsSavedAndListed() {
        val screen = noteScreen(NoteArgs(type = NoteType.PERSONAL))
        var saved = false
        screen.saveDoneAction.observeForever { saved = true }

        screen.onContentChanged("Call the plumber back")
        assertTrue(screen.isSaveEnabled.value!!)
        // The test expects saveDoneAction to fire after this call, with the typed text already
        // set.
        screen.initialize()
        idleUntil { saved }

        val list = SecondServiceFactory.newInstance(app.appComponent.personalNoteService, PersonalNoteMapper(app))
        // blockingFirst takes the first emitted list, and the note's title is expected to equal
        // its whole text.
        val notes = list.getUserNotes().blockingFirst()
        assertEquals(listOf("Call the plumber back"), notes.map { it.title })
    }

    @Test
    fun anOpenedNoteIsChangedInPlaceAndRemoved() {
        // subscribeOn(io) moves the write off the test thread while blockingGet waits for it.
        val stored = app.appComponent.personalNotesUseCase.saveNote("first text").subscribeOn(Schedulers.io()).blockingGet()
        val screen = noteScreen(NoteArgs(uuid = stored.id, type = NoteType.PERSONAL))
        var done = 0
        screen.saveDoneAction.observeForever { done++ }
        // Waiting for hasContentLiveData ensures the stored text is loaded before it is edited.
        idleUntil { screen.hasContentLiveData.value == true }

        // the loaded text is what the note holds, and unchanged text cannot be saved
        screen.onContentChanged("first text")
        assertEquals(false, screen.isSaveEnabled.value)
        screen.onContentChanged("second text")
        screen.initialize()
        idleUntil { done == 1 }
        assertEquals("second text", app.appComponent.personalNoteService.getPersonalNote(stored.id).subscribeOn(Schedulers.io()).blockingGet().content)

        screen.remove()
        // Removing also fires saveDoneAction, so the counter reaches 2.
        idleUntil { done == 2 }
        assertTrue(app.appComponent.personalNoteService.observePersonalNotes().subscribeOn(Schedulers.io()).blockingFirst().isEmpty())
    }
}
