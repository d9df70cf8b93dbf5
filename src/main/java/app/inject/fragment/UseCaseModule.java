package app.inject.fragment;

import app.search.ContactActionListener;
import app.search.SuggestionSource;

import pp.Factory;
import pp.Preconditions;

public final class UseCaseModule implements Factory<ContactActionListener> {

    /**
     * Holds no state. The listener comes entirely from viewModelFactory.asContactSearchViewModel
     * on the given source.
     */
    public static ContactActionListener provideUseCase(SearchViewModelFactory viewModelFactory, SuggestionSource dataSource) {
        return Preconditions.f(viewModelFactory.asContactSearchViewModel(dataSource));
    }
}
