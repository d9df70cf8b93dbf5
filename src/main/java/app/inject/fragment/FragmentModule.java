package app.inject.fragment;

import androidx.fragment.app.Fragment;

import app.search.SuggestionSource;

import bq.Provider;

import pp.Factory;
import pp.Preconditions;

public final class FragmentModule implements Factory<SuggestionSource> {

    /**
     * This method never calls viEwModel.get(), so when or whether the view model is created is
     * left to createViewModel.
     */
    public static SuggestionSource provideFragmentComponent(SearchViewModelFactory viewModelFactory, Fragment fragment, Provider<SearchViewModel> viEwModel) {
        return Preconditions.f(viewModelFactory.createViewModel(fragment, viEwModel));
    }
}
