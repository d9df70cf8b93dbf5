/*
 * Waits for call info, then loads that contact's notes on an IO thread. It sorts them by most
 * recent update and publishes the total count with only the first noteCount items. Subscriptions
 * are added to the base view model's composite disposable, and note clicks are forwarded as a
 * single-shot event.
 */
package lanvorix

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.lanvorix.CallFullInfo
import app.lanvorix.ContactNoteItem
import app.lanvorix.NoteItem
import lanvorix.DuringCallNotesViewModel.NotesSummary
import app.di.ContactNoteUseCase
import app.inject.presenter.DuringCallInfoSource
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import duringcall.subscribeOnSuccess
import io.reactivex.rxkotlin.subscribeBy

class DuringCallNotesViewModelImpl(
    private val contactNoteUseCase: ContactNoteUseCase,
    loadCallInfoUseCase: DuringCallInfoSource,
) : BaseViewModel(), DuringCallNotesViewModel {

    /**
     * Assigned inside the init subscription just before loadNotes runs, since loadNotes reads the
     * contact uuid from it.
     */
    override lateinit var callInfo: CallFullInfo
    override val editNoteEvent = SingleLiveEvent<NoteItem>()
    override val summary = MutableLiveData<NotesSummary>()
    val hasNotes = MutableLiveData<Boolean>()
    /**
     * Fixed at 1, so the summary lists only the most recently updated note. For example, four
     * notes give count 4 with one item.
     */
    override val noteCount: Int get() = 1

    init {
        addToCompositeDisposable(loadCallInfoUseCase.subscribeOnSuccess { callInfo ->
            AppLogger.Default.logWarning("NoteListViewModel", "Info: $callInfo")
            this.callInfo = callInfo
            loadNotes()
        })
    }

    private fun sortNotes(contactNotes: List<ContactNoteItem>) =
        contactNotes.sortedByDescending { it.updatedAt }

    /**
     * Takes the instance explicitly to read noteCount. If the list is shorter than noteCount, take
     * returns whatever exists, including an empty list.
     */
    private fun toSummary(viewModel: DuringCallNotesViewModelImpl, list: List<ContactNoteItem>) =
        NotesSummary(list.size, list.take(viewModel.noteCount))

    fun loadNotes() {
        val notesSource = contactNoteUseCase.getContactNotes(callInfo.contact.uuid)
            .subscribeSingleOnIo()
            .map(::sortNotes)
            .map { toSummary(this, it) }
            .observeOnMainSingle()
        addToCompositeDisposable(notesSource.subscribeBy {
            // hasNotes mirrors count > 0 alongside each summary update.
            summary.postValue(it)
            hasNotes.postValue(it.count > 0)
        })
    }

    /**
     * Uses setValue, so this must be called on the main thread; the controller's observer turns
     * the note into navigation.
     */
    override fun editNote(note: NoteItem) { editNoteEvent.setValue(note)}
}
