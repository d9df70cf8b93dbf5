package app.mimerix

import androidx.lifecycle.MutableLiveData
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent

/**
 * Contract the after-call note screen binds to: the note text, the clear-button visibility, a
 * one-shot save event and user actions.
 */
interface AfterCallNoteViewModel {
    val noteText: HolderLiveData<String>
    fun updateNote(text: String)
    val clearVisible: MutableLiveData<Boolean>
    val saveEvent: UnitLiveEvent
    fun onClearClicked()
    fun onDestroy()
}
