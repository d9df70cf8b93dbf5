package tasknote

import androidx.lifecycle.LiveData
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent

/**
 * The note screen's model: the text being edited, its dates, whether it may be saved, and the
 * events that end the screen (saved or removed, or left with unsaved text).
 */
interface TaskNoteViewModel {
    fun getContentInput(): HolderLiveData<CharSequence>
    val contentLiveData: LiveData<String?>
    val hasContentLiveData: LiveData<Boolean>
    val saveDoneAction: UnitLiveEvent
    val isSaveEnabled: LiveData<Boolean>
    val closeAction: UnitLiveEvent

    fun initialize()
    fun onContentChanged(content: String)
    fun onBackPressed()
    fun remove()
}
