/*
 * Feeds lists of PersonalNote to the view model built by SecondServiceFactory, through a
 * PublishSubject that the service's observePersonalNotes returns. The emitted rows are recorded
 * with a test observer. An equal list sent twice gives one emission. Each row's subtitle follows
 * the note's two timestamps: an update time gives the updated string, an added time alone gives
 * the added label with the time, and zero for both gives none.
 */
package app.di.ui

import app.di.database.PersonalNoteService
import app.notes.model.PersonalNote
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The personal notes list: each stored note becomes a row titled by its text, dated by its last change. */
@RunWith(RobolectricTestRunner::class)
class NotesListViewModelTest {

    /**
     * Nothing is emitted until onNext, so the view model is already subscribed when the first list
     * arrives.
     */
    private val notes = PublishSubject.create<List<PersonalNote>>()

    /**
     * Only observePersonalNotes supplies data; the other calls complete at once or never emit.
     */
    private val service = object : PersonalNoteService {
        override fun observePersonalNotes(): Observable<List<PersonalNote>> = notes
        override fun deletePersonalNote(noteId: String): Completable = Completable.complete()
        override fun updatePersonalNote(id: String, content: String?): Completable = Completable.complete()
        override fun addPersonalNote(content: String): Single<PersonalNote> = Single.never()
        override fun getPersonalNote(uuid: String): Single<PersonalNote> = Single.never()
    }

    @Test
    fun rowsShowTheTextAndTheUpdatedOrAddedDateAndRepeatsAreDropped() {
        val context = RuntimeEnvironment.getApplication()
        val viewModel = SecondServiceFactory.newInstance(service, ContextFactory.newInstance(context))
        val rows = viewModel.getUserNotes().test()

        val noon = 1_700_000_000L
        // The third and fourth arguments are the added and the updated time, as the expected
        // subtitles below read them.
        val list = listOf(
            PersonalNote("a", "Call back Anna", noon, noon + 60, null),
            PersonalNote("b", "Buy paper", noon, 0, null),
            PersonalNote("c", "Draft", 0, 0, null)
        )
        notes.onNext(list)
        // toList() makes an equal but separate list, so a single emission shows that repeats are
        // dropped by value, not by reference.
        notes.onNext(list.toList())

        assertEquals(1, rows.valueCount())
        val items = rows.values()[0]
        assertEquals(listOf("a", "b", "c"), items.map { it.uuid })
        assertEquals(listOf("Call back Anna", "Buy paper", "Draft"), items.map { it.title })
        // Row "a" has both times and shows only the update, passed as the argument of the updated
        // format string.
        assertEquals(context.getString(ai.sync.call.R.string.updated, app.content.formatTimestamp(noon + 60)), items[0].subtitle)
        // Row "b" has an update time of 0, so it falls back to the added label joined to the time
        // by a space.
        assertEquals("${context.getString(ai.sync.call.R.string.added)} ${app.content.formatTimestamp(noon)}", items[1].subtitle)
        // Row "c" has 0 for both times and gets no subtitle.
        assertEquals(null, items[2].subtitle)
    }
}
