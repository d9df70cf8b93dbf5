package ai.sync.calls.note

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import app.livedata.observeValue as observe
import tasknote.TaskNoteViewModel

/**
 * The note editor that NoteActivity shows: the note's text, saved with the save button, removed
 * with the remove button; the screen closes once the note is saved or removed.
 */
class NoteFragment : ViewModelFragment<TaskNoteViewModel>() {

    override val layoutId = R.layout.activity_task_note

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = view.findViewById<EditText>(R.id.task_note_edit)
        val save = view.findViewById<Button>(R.id.task_note_save)
        // The stored text is shown once; what is typed then goes back to the view model.
        text.setText(viewModel.getContentInput().getHeldValue())
        text.doAfterTextChanged { viewModel.onContentChanged(it?.toString().orEmpty()) }
        viewModel.isSaveEnabled.observe(this) { save.isEnabled = it }
        viewModel.contentLiveData.observe(this) { if (text.text.isEmpty()) text.setText(viewModel.getContentInput().getHeldValue()) }
        save.setOnClickListener { viewModel.initialize() }
        view.findViewById<Button>(R.id.task_note_remove).setOnClickListener { viewModel.remove() }
        viewModel.saveDoneAction.observe(this) { requireActivity().finish() }
        viewModel.closeAction.observe(this) { requireActivity().finish() }
    }

    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }
}
