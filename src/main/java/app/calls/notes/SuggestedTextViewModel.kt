/*
 * The contract the suggested-text controller drives: LiveData outputs for text, done visibility
 * and saves, plus user-event callbacks.
 */
package app.calls.notes

import androidx.lifecycle.MutableLiveData
import app.livedata.HolderLiveData
import app.livedata.UnitLiveEvent

interface SuggestedTextViewModel {
    val suggestedText: HolderLiveData<String>
    val doneVisibility: MutableLiveData<Boolean>
    val saveEvent: UnitLiveEvent

    fun onTextChanged(text: String)
    fun onDoneClicked()
    fun onDestroy()
}
