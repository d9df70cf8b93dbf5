/*
 * Sets up two lists, contacts laid out horizontally and notes vertically, and fills both and the
 * notes count from each suggestInfo value. The add-note button goes to the view model. The
 * navigator is handed to the view model only while resumed, so a click that comes while paused has
 * no target.
 */
package ai.sync.calls.search.suggestion

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.livedata.observeValue
import navigation2.CollabTagBoardNavigator
import suggest.SuggestActions

/**
 * The search screen's suggestions while nothing is typed: the suggested contacts and the latest
 * notes with their count (SuggestActions.suggestInfo); a click opens through [navigator].
 */
class SearchSuggestionFragment : ViewModelFragment<SuggestActions>() {

    override val layoutId = R.layout.fragment_search_suggestion

    lateinit var navigator: CollabTagBoardNavigator

    /**
     * These adapters are held by the fragment, not the view, so each new view attaches the same
     * instances to its lists.
     */
    lateinit var contactAdapter: DiffListAdapter

    lateinit var noteAdapter: DiffListAdapter

    override fun onResume() {
        super.onResume()
        // Set again on each resume, because onPause clears it.
        viewModel.setView(navigator)
    }

    override fun onPause() {
        super.onPause()
        viewModel.setView(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contacts = view.findViewById<RecyclerView>(R.id.suggest_contacts)
        val notes = view.findViewById<RecyclerView>(R.id.suggest_notes)
        // HORIZONTAL with false: contacts run left to right, not reversed.
        contacts.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        contacts.adapter = contactAdapter
        notes.layoutManager = LinearLayoutManager(view.context)
        notes.adapter = noteAdapter
        view.findViewById<View>(R.id.suggest_add_note).setOnClickListener { viewModel.onAddNoteClick() }
        // Bound to the view's lifecycle; each value replaces both lists whole and writes
        // notesCount into the count label as given.
        viewModel.suggestInfo.observeValue(viewLifecycleOwner) { info ->
            contactAdapter.update(info.contacts)
            noteAdapter.update(info.notes)
            view.findViewById<TextView>(R.id.suggest_notes_count).text = info.notesCount
        }
    }
}
