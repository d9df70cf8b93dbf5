/*
 * Builds search dependencies: a SearchViewModel scoped to a fragment and exposed as both
 * SuggestionSource and ItemSelectionListener, plus a DelegateAdapter that combines divider and
 * contact delegates.
 */
package ui.search

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import app.di.providers.FragmentContextProvider
import search2.CallLogDividerAdapter
import search2.SearchContactAdapter
import app.search.ItemSelectionListener
import app.search.SuggestionSource

class SearchModule : FragmentContextProvider<ContactSearchViewModel>() {

    /**
     * ViewModelProvider returns the fragment's existing SearchViewModel if there is one. The
     * Provider is called through ViewModelSupplier only when none exists yet.
     */
    fun provideViewModel(
        fragment: Fragment,
        viewModel: Provider<SearchViewModel>
    ): SuggestionSource = ViewModelProvider(
        fragment,
        ViewModelFactory(ViewModelSupplier(viewModel))
    )[SearchViewModel::class.java]

    /**
     * Throws ClassCastException unless the given instance also implements ItemSelectionListener.
     */
    fun castViewModel(viewModel: SuggestionSource): ItemSelectionListener =
        viewModel as ItemSelectionListener

    fun createAdapter(contactAdapter: SearchContactAdapter): DelegateAdapter {
        return DelegateAdapter.DelegateAdapterBuilder()
            .addDelegate(CallLogDividerAdapter())
            .addDelegate(contactAdapter)
            .build()
    }

    /**
     * Adapts the javax Provider to the no-argument function type that ViewModelFactory takes.
     */
    class ViewModelSupplier(private val viewModel: Provider<SearchViewModel>) : () -> ViewModel {
        override fun invoke(): ViewModel {
            return viewModel.get()
        }
    }
}
