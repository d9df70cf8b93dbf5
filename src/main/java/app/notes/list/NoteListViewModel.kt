/*
 * Streams a contact's notes into LiveData for the note-list screen. The contact links come from
 * contactLinkChanges. Each link is switched to that contact's note stream, sorted newest-updated
 * first, and trimmed by edit mode into a snapshot. The snapshot then sets the empty, has-notes and
 * loaded flags. Changing edit mode re-subscribes, so the next snapshot uses the new trimming rule.
 */
package app.notes.list

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.lanvorix.ContactNoteItem
import app.lanvorix.NoteItem
import app.contact.details.ContactLink
import app.contact.details.ContactLinkChanges
import app.di.ContactNoteUseCase
import app.livedata.SingleLiveEvent
import app.note.NoteArgs
import app.note.NoteType
import app.util2.observeOnMainObservable
import app.util2.subscribeObservableOnIo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

internal class NoteListViewModel(
    private val contactLinkChanges: ContactLinkChanges,
    private val args: NoteListArgs,
    private val contactNoteUseCase: ContactNoteUseCase,
) : BaseViewModel(), NoteListContract {

    override val isLoaded = MutableLiveData<Boolean>()
    override val isNoteListHidden = MutableLiveData<Boolean>()
    override val isContactDetailsMode = MutableLiveData<Boolean>()
    override val isEmpty = MutableLiveData<Boolean>()
    override val hasNotes = MutableLiveData<Boolean>()
    override val noteOpenRequests = SingleLiveEvent<NoteItem>()
    override val pageSize = 2

    private val disposables = CompositeDisposable()
    override val isEditMode = MutableLiveData<Boolean>()
    override val notesSnapshot = MutableLiveData<NoteListContract.NoteListSnapshot>()
    override val navigationRequests = SingleLiveEvent<NoteArgs>()

    init {
        // NOTE_LIST starts in edit mode with the list visible, and CONTACT_DETAILS starts the
        // other way round.
        val isEditMode = args.mode == NoteListMode.NOTE_LIST
        this.isEditMode.value = isEditMode
        this.isContactDetailsMode.value = isEditMode.not()
        this.isNoteListHidden.value = isEditMode.not()
        // Seeded from callUuid until the first snapshot overwrites both flags.
        this.isEmpty.value = args.callUuid.isNotEmpty()
        this.hasNotes.value = args.callUuid.isNotEmpty()
        observeNotes()
    }

    /**
     * Uses the latest linked contact if there is one, otherwise the contact from the arguments.
     */
    override fun openContactDetails() {
        navigationRequests.value = NoteArgs(
            relationId = contactLinkChanges.currentLink?.contactUuid ?: args.contactUuid,
            content = null,
            type = NoteType.CONTACT,
        )
    }

    override fun openNote(note: NoteItem) {
        noteOpenRequests.value = note
    }

    override fun enableEditMode() {
        // The flag is set before observeNotes, because toSnapshot reads it for each emission.
        isEditMode.value = true
        observeNotes()
    }

    override fun disableEditMode() {
        isEditMode.value = false
        observeNotes()
    }

    private fun loadNotes(contactUuid: String): Observable<List<NoteItem>> {
        return contactNoteUseCase.observeContactNotes(contactUuid)
            .subscribeObservableOnIo()
            .map { sortNotes(it) }
    }

    private fun observeNotes() {
        // Drops the previous subscription so only one note stream updates the LiveData.
        disposables.clear()
        addToCompositeDisposable(
            contactLinkChanges.changes
                .switchMap { notesForLink(it) }
                .map { toSnapshot(it) }
                .observeOnMainObservable()
                .subscribeBy { snapshot ->
                    notesSnapshot.postValue(snapshot)
                    // isEmpty and hasNotes are always opposites, and both use the total count
                    // rather than the trimmed items.
                    isEmpty.postValue(snapshot.count == 0)
                    hasNotes.postValue(snapshot.count > 0)
                    isLoaded.postValue(true)
                }
                .addTo(disposables)
        )
    }

    private fun sortNotes(contactNotes: List<ContactNoteItem>) =
        contactNotes.sortedByDescending { item -> item.updatedAt }

    private fun notesForLink(link: ContactLink): Observable<List<NoteItem>> {
        return loadNotes(link.contactUuid)
    }

    // In edit mode every note is shown, otherwise only the first pageSize notes.
    private fun toSnapshot(list: List<NoteItem>): NoteListContract.NoteListSnapshot {
        // For example, with 5 notes outside edit mode the snapshot has count 5 and items holds the
        // first 2.
        return if (isEditMode.value == true) {
            NoteListContract.NoteListSnapshot(list.size, list)
        } else {
            NoteListContract.NoteListSnapshot(list.size, list.take(pageSize))
        }
    }
}
