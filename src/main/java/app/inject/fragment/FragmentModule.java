/*
 * Obtains a SuggestionSource from SearchViewModelFactory.createViewModel, given a Fragment and an
 * unresolved Provider<SearchViewModel>. Because get() always throws, provideFragmentComponent is
 * the only entry point.
 */
package app.inject.fragment;

import androidx.fragment.app.Fragment;

import app.search.SuggestionSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule implements Factory<SuggestionSource> {
    @Override
    public SuggestionSource get() {
        throw new UnsupportedOperationException();
    }


    public static SuggestionSource provideFragmentComponent(SearchViewModelFactory viewModelFactory, Fragment fragment, Provider<SearchViewModel> viEwModel) {
        // The provider is passed on without calling get(), so createViewModel decides whether and
        // when a SearchViewModel is built. A null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(viewModelFactory.createViewModel(fragment, viEwModel));
    }
}
