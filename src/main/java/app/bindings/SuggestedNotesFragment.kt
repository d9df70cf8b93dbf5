/*
 * Shows the view model's suggested notes in a vertical list and hands its actions to the injected
 * navigator while the fragment is resumed. onViewCreated attaches the injected adapter to the list
 * and feeds each emitted suggestions list to it as a diff update. onResume sets navigation as the
 * action handler before calling viewModel.onResume, and onPause sets the handler back to null.
 */
package app.bindings

import adapter.diff.DiffListAdapter
import navigation2.CollabTagBoardNavigatorImpl
import ai.sync.call.R
import ai.sync.base.ui.mvvm.ViewModelFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.NoteListBinding as FragmentSuggestedNotesBinding
import app.livedata.observeValue as observe
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import suggestion.note.SuggestNotesViewModel
import viewbinding.getNoOpCallback

class SuggestedNotesFragment : ViewModelFragment<SuggestNotesViewModel>() {

    override val layoutId = R.layout.fragment_suggested_notes

    /**
     * Bound from requireView, so it may only be read once the view exists, from onViewCreated
     * onward.
     */
    private val binding by viewBinding(
        { fragment: Fragment -> FragmentSuggestedNotesBinding.bind(fragment.requireView()) },
        getNoOpCallback()
    )

    @Inject
    lateinit var navigation: CollabTagBoardNavigatorImpl

    @Inject
    lateinit var adapter: DiffListAdapter

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the navigator is the handler only between resume and pause.
        viewModel.setActionHandler(null)
    }

    override fun onResume() {
        super.onResume()
        // The handler is set before viewModel.onResume is called, so it is already in place when
        // that call runs.
        viewModel.setActionHandler(navigation)
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.noteList.layoutManager = LinearLayoutManager(view.context)
        binding.noteList.adapter = adapter

        // Tied to viewLifecycleOwner rather than the fragment, so updates stop with the view.
        viewModel.suggestions.observe(viewLifecycleOwner) { items ->
            adapter.updateWithDiff(items)
        }
    }

}
