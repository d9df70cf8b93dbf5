/*
 * Binds SuggestViewModel to SearchSuggestionFragment and builds what the fragment's lists need.
 * Each suggestion adapter is wrapped in its own DiffListAdapter, and the view model itself is
 * exposed under two action interfaces.
 */
package app.search.suggestion

import adapter.diff.DiffListAdapter
import ai.sync.calls.search.suggestion.SearchSuggestionFragment
import app.di.providers.FragmentViewModelBinder
import suggest.NoteActions
import suggest.ContactActions
import suggest.SuggestActions
import suggest.SuggestViewModel
import suggestion.SuggestContactAdapter
import suggestion.SuggestNoteAdapter

class SearchSuggestionModule : FragmentViewModelBinder<SearchSuggestionFragment, SuggestViewModel, SuggestActions>() {

    override fun getViewModelClass(): Class<SuggestViewModel> = SuggestViewModel::class.java

    /**
     * Every call builds a new DiffListAdapter holding just the given adapter.
     */
    fun buildContactAdapterConfig(adapter: SuggestContactAdapter): DiffListAdapter =
        DiffListAdapter.Builder().add(adapter).build()

    /**
     * The same view model instance is returned here as NoteActions and below as ContactActions.
     */
    fun asContactsView(viewModel: SuggestViewModel): NoteActions = viewModel

    fun asSuggestionsView(viewModel: SuggestViewModel): ContactActions = viewModel

    fun buildNoteAdapterConfig(adapter: SuggestNoteAdapter): DiffListAdapter =
        DiffListAdapter.Builder().add(adapter).build()
}
