/*
 * Backs the note editor for a task that has not been saved yet, so the note lives only here until
 * save hands it to the NoteStore under taskId. Nothing is loaded, so loading starts false and
 * noteText starts with args.note. Save, back and text changes decide by emptiness alone, not by
 * comparing against a stored note.
 */
package app.di.services

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.livedata.HolderLiveData
import app.livedata.heldValue
import app.livedata.UnitLiveEvent
import app.task.NoteStore
import app.task.TaskNote
import app.tasknote.TaskNoteViewModel

class NewTaskNoteViewModel(
    private val args: ExistingTaskNoteViewModel.Args,
    private val taskNoteUseCase: NoteStore
) : BaseViewModel(), TaskNoteViewModel {

    override val noteText = HolderLiveData<CharSequence>()
    override val errorMessage = MutableLiveData<String?>()
    override val saveEnabled = MutableLiveData<Boolean>()
    override val loading = MutableLiveData<Boolean>()

    override val confirmDiscardEvent = UnitLiveEvent()
    override val closeEvent = UnitLiveEvent()

    init {
        noteText.heldValue = args.note ?: ""
        loading.value = false
        errorMessage.value = null
    }

    override fun save() {
        val text = noteText.heldValue?.toString() ?: ""
        // Blank text is not stored, yet closeEvent still fires. The time is in milliseconds,
        // unlike the seconds the existing-task path sends.
        if (text.isNotBlank()) {
            taskNoteUseCase.saveNote(
                args.taskId,
                TaskNote(text, System.currentTimeMillis())
            )
        }

        closeEvent.trigger()
    }

    // A note that was never saved has nothing to remove.
    override fun remove() {
    }

    override fun onTextChanged(content: String) {
        noteText.updateValue(content)
        // Whitespace-only content enables save here, though save skips storing blank text.
        saveEnabled.value = content.isNotEmpty()
    }

    override fun onBackPressed() {
        val text = noteText.heldValue ?: ""
        // Any text, even an unchanged initial args.note, prompts before discarding.
        if (text.isNotEmpty()) confirmDiscardEvent.trigger()
        else closeEvent.trigger()
    }
}
