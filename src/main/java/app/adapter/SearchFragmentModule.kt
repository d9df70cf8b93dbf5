/*
 * Builds the pieces of the search screen. It makes a list adapter that registers the call-log
 * divider delegate ahead of the given task delegate. It also makes a SearchViewModel scoped to the
 * fragment and exposed as SuggestionSource. toSearchView then hands that same object back as the
 * selection listener.
 */
package app.adapter

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import app.di.providers.FragmentContextProvider
import app.search.ItemSelectionListener
import app.search.SuggestionSource
import search2.CallLogDividerAdapter
import search2.SearchTaskAdapter

internal class SearchFragmentModule : FragmentContextProvider<TaskSearchState>() {

    fun createTaskAdapter(taskAdapter: SearchTaskAdapter): DelegateAdapter {
        return DelegateAdapter.DelegateAdapterBuilder()
            .addDelegate(CallLogDividerAdapter())
            .addDelegate(taskAdapter)
            .build()
    }

    fun toSearchView(viewModel: SuggestionSource): ItemSelectionListener {
        // Returns the same object, so selections go back to the view model that supplies the
        // suggestions.
        return viewModel as ItemSelectionListener
    }

    fun createViewModel(
        fragment: Fragment,
        viewModel: Provider<SearchViewModel>
    ): SuggestionSource {
        // ViewModelProvider calls the factory only when this fragment has no stored
        // SearchViewModel yet, so the instance survives configuration changes.
        val factory = ViewModelFactory { viewModel.get() }
        return ViewModelProvider(fragment, factory).get(SearchViewModel::class.java)
    }
}
