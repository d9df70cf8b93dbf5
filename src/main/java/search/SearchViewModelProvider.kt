/*
 * Supplies the search screen's parts: a list adapter with a call-log divider delegate ahead of the
 * contact delegate, and a SearchViewModel scoped to the fragment.
 */
package search

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import app.di.providers.FragmentContextProvider
import search2.CallLogDividerAdapter
import search2.SearchContactAdapter
import app.search.ItemSelectionListener
import app.search.SuggestionSource

class SearchViewModelProvider : FragmentContextProvider<SearchBase>() {

    fun buildAdapter(contactAdapter: SearchContactAdapter): DelegateAdapter = DelegateAdapter.DelegateAdapterBuilder()
        .addDelegate(CallLogDividerAdapter())
        .addDelegate(contactAdapter)
        .build()

    /**
     * The cast succeeds only when the given SuggestionSource also implements
     * ItemSelectionListener; any other object throws ClassCastException.
     */
    fun toView(viewModel: SuggestionSource) = viewModel as ItemSelectionListener

    fun provideViewModel(
        fragment: Fragment,
        viewModel: Provider<SearchViewModel>
    ): SuggestionSource {
        // ViewModelProvider keeps the SearchViewModel it stores for this fragment, so the factory
        // asks the Provider for a new one only when none is stored yet.
        val factory = ViewModelFactory { viewModel.get() }
        return ViewModelProvider(
            fragment,
            factory
        ).get(SearchViewModel::class.java)
    }
}
