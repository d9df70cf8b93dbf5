/*
 * Turns the repository's stream into a displayed list of suggestion items and forwards clicks to a
 * navigator. Each onResume maps every emitted element through the mapper, hides the first item's
 * divider and posts the list to suggestions.
 */
package suggestion.note

import androidx.lifecycle.MutableLiveData
import ai.sync.base.ui.mvvm.BaseViewModel
import app.storage.SuggestNoteMapper
import app.suggest.SuggestRepository
import app.util2.mapSingleList
import app.util2.subscribeSingleOnMain
import navigation2.CollabTagBoardNavigator
import suggestion.SuggestNoteItem

class SuggestNotesViewModelImpl(
    private val suggestionUseCase: SuggestRepository,
    private val suggestNoteItemConverter: SuggestNoteMapper
) : BaseViewModel(), SuggestNotesViewModel {

    /**
     * Stays null until setActionHandler is called; every click handler uses a safe call, so clicks
     * before then do nothing.
     */
    var navigator: CollabTagBoardNavigator? = null
        private set

    override val suggestions = MutableLiveData<List<SuggestNoteItem>>()

    // The first item of the list is shown without a divider.
    private fun List<SuggestNoteItem>.deselectFirst(): List<SuggestNoteItem> {
        // Mutates the first item in place and returns the same list; an empty list passes through
        // unchanged.
        this.firstOrNull()?.apply { isDividerVisible = false }
        return this
    }

    override fun onCallClick(contactUuid: String, phoneNumber: String) {
        navigator?.openDialer(contactUuid, phoneNumber)
    }

    override fun onSmsClick(contactUuid: String, phoneNumber: String) {
        navigator?.openContact(contactUuid, phoneNumber)
    }

    override fun onNoteClick(noteUuid: String) {
        navigator?.openNote(noteUuid)
    }

    override fun onResume() {
        // Each call adds a new subscription; results are set on the main thread, as LiveData.value
        // requires.
        addToCompositeDisposable(
            suggestionUseCase.observeContacts()
                .mapSingleList(suggestNoteItemConverter::toSuggestNoteItem)
                .map { it.deselectFirst() }
                .subscribeSingleOnMain {suggestions.value = it}
        )
    }

    override fun setActionHandler(handler: CollabTagBoardNavigator?) {
        navigator = handler
    }
}
