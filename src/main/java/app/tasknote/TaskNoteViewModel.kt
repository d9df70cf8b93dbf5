package app.tasknote

import androidx.lifecycle.LiveData
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent

/**
 * The note of a task as its edit screen sees it: the text, whether it may be saved, and the
 * events that close the screen or ask to discard changes.
 */
interface TaskNoteViewModel {
    val noteText: HolderLiveData<CharSequence>
    val errorMessage: LiveData<String?>
    val saveEnabled: LiveData<Boolean>
    val loading: LiveData<Boolean>
    val confirmDiscardEvent: UnitLiveEvent
    val closeEvent: UnitLiveEvent

    fun save()
    fun remove()
    fun onTextChanged(content: String)
    fun onBackPressed()
}
