/*
 * The activity only renders TaskNoteViewModel and forwards input to it. Text edits, save, remove
 * and back go to the view model. Note text, save enablement, the error and the close and
 * confirm-discard events come back from it. The companion's read helpers decode exactly the extras
 * that createIntent writes, with defaults for missing ones.
 */
package ai.sync.calls.task.note

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.livedata.observeValue
import app.tasknote.TaskNoteViewModel
import dagger.android.AndroidInjection
import javax.inject.Inject
import viewutil.addAfterTextChangedListener

/**
 * The note of a task: its text, saved to the task, or removed from it. A task not stored yet keeps
 * the note until its editor saves it.
 */
class TaskNoteActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: TaskNoteViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the observers below touch viewModel.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_task_note)
        val edit = findViewById<EditText>(R.id.task_note_edit)!!
        val save = findViewById<Button>(R.id.task_note_save)!!

        // Comparing first stops setText from firing the after-text listener and sending the same
        // text back to onTextChanged, and it keeps the cursor in place while the user types.
        viewModel.noteText.observeValue(this) { holder ->
            if (edit.text.toString() != holder.getValue().toString()) edit.setText(holder.getValue())
        }
        viewModel.saveEnabled.observeValue(this) { save.isEnabled = it }
        viewModel.errorMessage.observeValue(this) { edit.error = it }
        viewModel.closeEvent.observeValue(this) { finish() }
        // Cancel keeps editing; discard closes without saving.
        viewModel.confirmDiscardEvent.observeValue(this) {
            AlertDialog.Builder(this)
                .setMessage(R.string.task_note_discard_question)
                .setNegativeButton(R.string.cancel_action, null)
                .setPositiveButton(R.string.discard) { _, _ -> finish() }
                .show()
        }
        edit.addAfterTextChangedListener { viewModel.onTextChanged(it.toString()) }
        save.setOnClickListener { viewModel.save() }
        findViewById<Button>(R.id.task_note_remove)!!.setOnClickListener { viewModel.remove() }
    }

    /**
     * super is never called, so the screen closes only through closeEvent or the discard dialog.
     */
    @Deprecated("The view model decides whether leaving asks to discard the changes.")
    override fun onBackPressed() = viewModel.onBackPressed()

    companion object {
        private const val EXTRA_TASK_ID = "task_id"
        private const val EXTRA_IS_TASK_NEW = "is_task_new"
        private const val EXTRA_NOTE = "note"

        fun createIntent(taskId: String, isTaskNew: Boolean, note: String?, context: Context): Intent =
            Intent(context, TaskNoteActivity::class.java)
                .putExtra(EXTRA_TASK_ID, taskId)
                .putExtra(EXTRA_IS_TASK_NEW, isTaskNew)
                .putExtra(EXTRA_NOTE, note)

        // A missing id reads as an empty string, not null.
        fun readTaskId(intent: Intent): String = intent.getStringExtra(EXTRA_TASK_ID).orEmpty()

        // A missing flag reads as false, an existing task.
        fun readIsTaskNew(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_IS_TASK_NEW, false)

        // Null both when no note was passed and when null was put.
        fun readNote(intent: Intent): String? = intent.getStringExtra(EXTRA_NOTE)
    }
}
