package ai.sync.calls.note.list

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import ai.sync.calls.activity.note.NoteActivity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.lanvorix.getRelationId
import app.lanvorix.toCategory
import app.livedata.observeValue
import app.note.NoteArgs
import app.notes.list.NoteListAdapterDelegate
import app.notes.list.NoteListContract
import app.ui.binding.NoteListBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * A contact's notes on the contact details screen: the list of NoteListContract's notes (there, its
 * preview of the newest pageSize notes) under a "Notes" header that writes a new note for the contact;
 * a note opens in NoteActivity.
 */
internal class NoteListFragment : ViewModelFragment<NoteListContract>() {

    override val layoutId = R.layout.fragment_note_list

    private val binding by viewBinding(NoteListBinding::bind)

    private val noteAdapter = NoteListAdapterDelegate()
    private val adapter = DiffListAdapter.Builder().add(noteAdapter).build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.noteList.layoutManager = LinearLayoutManager(requireContext())
        binding.noteList.adapter = adapter
        noteAdapter.onItemClick = viewModel::openNote
        view.findViewById<View>(R.id.note_list_head).setOnClickListener { viewModel.openContactDetails() }

        viewModel.notesSnapshot.observeValue(viewLifecycleOwner) { adapter.update(it.items) }
        viewModel.noteOpenRequests.observeValue(viewLifecycleOwner) {
            openNote(NoteArgs(it.id, it.getRelationId().orEmpty(), it.content, it.updatedAt, it.createdAt, it.toCategory()))
        }
        viewModel.navigationRequests.observeValue(viewLifecycleOwner, ::openNote)
    }

    private fun openNote(args: NoteArgs) {
        startActivity(NoteActivity.createIntent(requireContext(), args))
    }
}
