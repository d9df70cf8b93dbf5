/*
 * Keeps the after-call note text, saves it once as a note on the caller's contact, and turns later
 * saves into updates of that same note. The call info stream supplies the contact, and nothing is
 * stored until a contact with a non-empty uuid has arrived. Every save goes through store: it runs
 * when the tab-change stream emits NOTE, when the view model is destroyed, and when Clear is
 * tapped. Only the Clear path sends saveEvent and counts the call as missed, and only after a save
 * succeeds.
 */
package app.mimerix

import ai.sync.base.ui.mvvm.BaseViewModel
import aftercall2.CallCounter
import aftercall2.CallInfoSource
import analytics.EventSink
import androidx.lifecycle.MutableLiveData
import app.di.ContactNoteUseCase
import app.di.factory.TabChangeSource
import app.lanvorix.CallFullInfo
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent
import app.results.ResultSelection
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeFlowableOnMain
import app.util2.subscribeSingleLogged
import io.reactivex.BackpressureStrategy

/**
 * The after-call note tab: the text typed becomes a note of the caller's contact when Done is
 * tapped, when another tab is chosen, or when the tab goes away; later edits update that note.
 */
class CallSession(
    private val contactNoteUseCase: ContactNoteUseCase,
    loadInfoUseCase: CallInfoSource,
    private val tabUseCase: CallCounter,
    private val analyticsTracker: EventSink,
    tabChangeListener: TabChangeSource,
) : BaseViewModel(), AfterCallNoteViewModel {

    override val noteText = HolderLiveData<String>()
    override val clearVisible = MutableLiveData(false)
    override val saveEvent = UnitLiveEvent()

    private var callInfo: CallFullInfo? = null
    /**
     * Null until the first create succeeds. After that, store sends updates to this note id
     * instead of creating another note.
     */
    private var savedNoteUuid: String? = null
    /**
     * The last text handed to a save, set before the request completes. A store with the same
     * text, such as on destroy right after Done, is skipped.
     */
    private var savedText = ""

    init {
        noteText.setHeldValue("")
        // LATEST keeps only the newest call info, and each emission replaces callInfo.
        addToCompositeDisposable(subscribeFlowableOnMain(loadInfoUseCase.callInfoStream.toFlowable(BackpressureStrategy.LATEST)) {
            callInfo = it
        })
        addToCompositeDisposable(tabChangeListener.tabChanged.subscribe { if (it == ResultSelection.NOTE) store {} })
    }

    override fun updateNote(text: String) {
        noteText.updateValue(text)
        // For example, after "hi" is stored, typing "hi" again hides Clear, while "hi!" shows it.
        clearVisible.value = text.isNotBlank() && text != savedText
    }

    /**
     * If store returns early because the contact uuid or text is missing or unchanged, neither the
     * event nor the counter fires.
     */
    override fun onClearClicked() = store {
        saveEvent.trigger()
        tabUseCase.incrementMissed()
    }

    override fun onDestroy() = store {}

    private fun store(onSaved: () -> Unit) {
        val text = noteText.getHeldValue().orEmpty()
        // Without a usable contact uuid the text stays unsaved, and savedText and clearVisible
        // keep their values.
        val contactUuid = callInfo?.contact?.uuid?.takeIf { it.isNotEmpty() } ?: return
        if (text.isBlank() || text == savedText) return
        clearVisible.value = false
        savedText = text
        val uuid = savedNoteUuid
        if (uuid == null) {
            addToCompositeDisposable(contactNoteUseCase.createNote(contactUuid, text).subscribeSingleLogged { note ->
                savedNoteUuid = note.id
                analyticsTracker.trackEvent("add_note", mapOf("screen" to "after_call"))
                onSaved()
            })
        } else {
            addToCompositeDisposable(contactNoteUseCase.updateNote(uuid, text).subscribeCompletableOnMain(onSaved))
        }
    }
}
