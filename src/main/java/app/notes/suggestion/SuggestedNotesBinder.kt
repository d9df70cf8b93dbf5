/*
 * Connects the suggested-notes fragment to SuggestNotesViewModelImpl, exposes that one view model
 * through two interfaces, and builds the list adapter.
 */
package app.notes.suggestion

import adapter.diff.DiffListAdapter
import app.bindings.SuggestedNotesFragment
import app.di.providers.FragmentViewModelBinder
import suggestion.note.SuggestNotesViewModel
import suggestion.note.SuggestNotesViewModelImpl
import suggest.ContactActions
import suggest.NoteActions
import suggestion.SuggestNoteAdapter

class SuggestedNotesBinder : FragmentViewModelBinder<
        SuggestedNotesFragment,
        SuggestNotesViewModelImpl,
        SuggestNotesViewModel
>() {

    override fun getViewModelClass() = SuggestNotesViewModelImpl::class.java

    // The same view-model instance is returned as NoteActions here and as ContactActions below, so
    // both share its state.
    fun bindStore(viewModel: SuggestNotesViewModelImpl): NoteActions = viewModel

    fun bindActions(viewModel: SuggestNotesViewModelImpl): ContactActions = viewModel

    // The single SuggestNoteAdapter is wrapped in a DiffListAdapter through its builder.
    fun createItemBinder(adapter: SuggestNoteAdapter): DiffListAdapter = DiffListAdapter.Builder().add(adapter).build()
}
