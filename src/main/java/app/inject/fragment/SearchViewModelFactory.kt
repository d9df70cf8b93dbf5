/*
 * Builds the search view model and the note adapter for SearchNotesFragment. createViewModel gets
 * a SearchViewModel scoped to the given fragment, and ViewModelProvider uses the injected provider
 * only when no instance is already stored. The two "as" methods then expose that same instance
 * through its listener interfaces.
 */
package app.inject.fragment

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.providers.FragmentContextProvider
import app.search.ContactActionListener
import app.search.ItemSelectionListener
import app.search.SuggestionSource
import javax.inject.Provider
import search2.CallLogDividerAdapter
import search2.SearchNoteAdapter

class SearchViewModelFactory : FragmentContextProvider<SearchNotesFragment>() {

    fun createViewModel(
        fragment: Fragment,
        viewModel: Provider<SearchViewModel>
    ): SuggestionSource {
        return ViewModelProvider(
            fragment,
            ViewModelFactory(ViewModelSupplier(viewModel))
        ).get(
            SearchViewModel::class.java
        )
    }

    /**
     * A plain cast, which throws if the source does not implement the interface.
     */
    fun asContactSearchViewModel(viewModel: SuggestionSource): ContactActionListener {
        return viewModel as ContactActionListener
    }

    fun asNoteSearchViewModel(viewModel: SuggestionSource): ItemSelectionListener {
        return viewModel as ItemSelectionListener

    }

    /**
     * Combines the divider delegate and the given note delegate into one adapter.
     */
    fun createNoteAdapter(noteAdapter: SearchNoteAdapter): DelegateAdapter {
        return DelegateAdapter.DelegateAdapterBuilder()
            .addDelegate(CallLogDividerAdapter())
            .addDelegate(noteAdapter)
            .build()
    }

}
