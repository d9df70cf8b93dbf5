/*
 * saveNote only records the text and toggles Done, while store does the writing. savedNoteUuid and
 * savedText carry what was last stored, so a save of the same text again is skipped.
 */
package duringcall.note

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.di.ContactNoteUseCase
import app.inject.presenter.DuringCallInfoSource
import app.lanvorix.CallFullInfo
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent
import app.livedata.heldValue
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeSingleLogged
import duringcall.subscribeOnSuccess

/**
 * The during-call note tab: the text typed during the call becomes a note of the caller's contact
 * when Done is tapped, or when the tab goes away with text not yet saved. Later edits update that
 * same note.
 */
class CallNoteViewModelImpl(
    loadInfoUseCase: DuringCallInfoSource,
    private val contactNoteUseCase: ContactNoteUseCase,
) : BaseViewModel(), CallNoteViewModel {

    override val doneVisible = MutableLiveData(false)
    override val suggestions = HolderLiveData<String>()
    override val saveResult = UnitLiveEvent()

    private var callInfo: CallFullInfo? = null
    /**
     * Null until the first create succeeds; from then on store updates that note instead of
     * creating another.
     */
    private var savedNoteUuid: String? = null
    private var savedText = ""

    init {
        suggestions.heldValue = ""
        // Until this load succeeds, store returns without saving, since no contact uuid is known.
        addToCompositeDisposable(loadInfoUseCase.subscribeOnSuccess { callInfo = it })
    }

    override fun saveNote(note: String) {
        suggestions.updateValue(note)
        // For example, after "Call back" is stored, typing it again leaves Done hidden, and adding
        // a letter shows it.
        doneVisible.value = note.isNotBlank() && note != savedText
    }

    override fun onDoneClicked() = store { saveResult.trigger() }

    override fun onDestroy() = store {}

    private fun store(onSaved: () -> Unit) {
        val text = suggestions.heldValue.orEmpty()
        val contactUuid = callInfo?.contact?.uuid ?: return
        if (text.isBlank() || text == savedText) return
        // Hidden at once so Done cannot be tapped again while this save is in flight.
        doneVisible.value = false
        val uuid = savedNoteUuid
        if (uuid == null) {
            addToCompositeDisposable(contactNoteUseCase.createNote(contactUuid, text).subscribeSingleLogged { note ->
                savedNoteUuid = note.id
                savedText = text
                onSaved()
            })
        } else {
            addToCompositeDisposable(contactNoteUseCase.updateNote(uuid, text).subscribeCompletableOnMain {
                savedText = text
                onSaved()
            })
        }
    }
}
