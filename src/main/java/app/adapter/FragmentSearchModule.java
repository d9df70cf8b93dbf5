/*
 * Gets a SuggestionSource from the module's createViewModel and hands over the SearchViewModel
 * provider without calling get on it; a null result throws NullPointerException.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import app.search.SuggestionSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentSearchModule {
    public static SuggestionSource provideFragmentSearch(SearchFragmentModule module, Fragment fragment, Provider<SearchViewModel> searchViewProvider){
        return Preconditions.checkNotNullFromProvides(module.createViewModel(fragment,searchViewProvider));
    }
}
