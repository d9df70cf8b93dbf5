package app.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.search.base.SearchFragment
import app.di.providers.FragmentContextProvider
import javax.inject.Provider
import search2.CallLogDividerAdapter
import search2.SearchContactAdapter
import search2.SearchNoteAdapter
import search2.SearchTagAdapter
import search2.SearchTaskAdapter
import ui.search.actions.FragmentSearchResultActions
import ui.search.actions.SearchFragmentActions
import ui.search.actions.SearchNavigation
import ui.search.actions.SearchResultActions

/**
 * The provider is only invoked when no SearchViewModel is stored for this fragment yet, so
 * recreation reuses the instance. It must implement SearchContract.
 */
class SearchFragmentModule : FragmentContextProvider<SearchFragment>() {

    /**
     * The divider and tag delegates are built here rather than injected; a tapped tag goes to the
     * same listener as a tapped task.
     */
    fun createAdapter(
            noteAdapter: SearchNoteAdapter,
            contactAdapter: SearchContactAdapter,
            taskAdapter: SearchTaskAdapter
    ): DelegateAdapter =
            DelegateAdapter.DelegateAdapterBuilder()
                    .addDelegate(CallLogDividerAdapter())
                    .addDelegate(noteAdapter)
                    .addDelegate(contactAdapter)
                    .addDelegate(taskAdapter)
                    .addDelegate(SearchTagAdapter(taskAdapter.openListener))
                    .build()

    fun provideNavigation(navigation: SearchFragmentActions): SearchNavigation = navigation

    fun createViewModel(fragment: Fragment, viewModel: Provider<SearchViewModel>): SearchContract {
        return ViewModelProvider(fragment, ViewModelFactory { viewModel.get() }).get(SearchViewModel::class.java)
    }

    fun provideSearchNavigation(navigation: FragmentSearchResultActions): SearchResultActions = navigation

    /**
     * This and provideSearchState expose the same view model under two listener interfaces.
     */
    fun provideSearchActions(viewModel: SearchContract): ContactActionListener = viewModel

    fun provideSearchState(viewModel: SearchContract): ItemSelectionListener = viewModel

}
