/*
 * Backs the note editor for an existing task. On creation it loads the task by id and shows its
 * note in noteText. It then tracks edits, saves or clears the note through the repository, and on
 * back decides whether to ask before discarding. Until the loaded task arrives, comparisons use
 * storedNote, which falls back to args.note. save and remove fire closeEvent only after the
 * repository update completes, and their subscriptions are held in the base class composite
 * disposable.
 */
package app.di.services

import ai.sync.base.ui.mvvm.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.livedata.HolderLiveData
import app.livedata.heldValue
import app.livedata.UnitLiveEvent
import app.task.TaskRepository
import app.task.model.Task
import app.tasknote.TaskNoteViewModel
import app.util2.millisToSeconds
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeMaybeOnMain

class ExistingTaskNoteViewModel(
    private val args: Args,
    private val taskUseCase: TaskRepository
) : BaseViewModel(), TaskNoteViewModel {

    /**
     * This is set only when findTaskById emits. Until then isTextChanged and onBackPressed compare
     * against the note passed in args.
     */
    private lateinit var task: Task

    /**
     * Example: with args.note null and the task not yet loaded, this returns "", so any non-empty
     * text counts as changed.
     */
    private fun storedNote(): String = (if (::task.isInitialized) task.note else args.note) ?: ""

    override val noteText = HolderLiveData<CharSequence>()
    override val errorMessage = MutableLiveData<String?>()
    override val saveEnabled = MutableLiveData<Boolean>()
    override val loading = MutableLiveData<Boolean>()

    override val confirmDiscardEvent = UnitLiveEvent()
    override val closeEvent = UnitLiveEvent()

    init {
        errorMessage.value = null

        addToCompositeDisposable(
            taskUseCase.findTaskById(args.taskId)
                .subscribeMaybeOnMain { task ->
                    this.task = task

                    // A null note is shown as empty text.
                    noteText.heldValue = task.note ?: ""
                    loading.value = !task.note.isNullOrEmpty()
                }
        )
    }

    private fun isTextChanged(mes: String): Boolean {
        // Empty text never enables save, even when the stored note has text. For example, stored
        // "a" and text "" gives false.
        return mes.isNotEmpty() && mes != storedNote()
    }

    override fun save() {
        val text = noteText.heldValue?.toString() ?: ""
        // The update time is the current clock converted from milliseconds to seconds.
        addToCompositeDisposable(
            taskUseCase.updateNote(
                args.taskId,
                text,
                System.currentTimeMillis().millisToSeconds()
            )
                .subscribeCompletableOnMain {
                    closeEvent.trigger()
                }
        )
    }

    override fun remove() {
        // Removal stores an empty note with time 0 rather than the current time.
        addToCompositeDisposable(
            taskUseCase.updateNote(
                args.taskId,
                "",
                0
            )
                .subscribeCompletableOnMain {
                    closeEvent.trigger()
                }
        )
    }

    override fun onTextChanged(content: String) {
        noteText.updateValue(content)
        saveEnabled.value = isTextChanged(content)
    }

    override fun onBackPressed() {
        val text = noteText.heldValue ?: ""
        val taskNote = storedNote()
        // Unlike isTextChanged, any difference here prompts, including text cleared to empty over
        // a stored note.
        if (text != taskNote) {
            confirmDiscardEvent.trigger()
        } else {
            closeEvent.trigger()
        }
    }

    /**
     * NewTaskNoteViewModel also takes these arguments, reading taskId and note. note is the
     * baseline until the task loads.
     */
    data class Args(
        val taskId: String,
        val isTaskNew: Boolean,
        val note: String?
    )
}
