/*
 * Adapts a SuggestionSource into a ContactActionListener via asContactSearchViewModel, the contact
 * counterpart of RepositoryModule. Because get() always throws, provideUseCase is the entry point,
 * and a null result raises NullPointerException.
 */
package app.inject.fragment;

import app.search.ContactActionListener;
import app.search.SuggestionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule implements Factory<ContactActionListener> {
    @Override
    public ContactActionListener get() {
        throw new UnsupportedOperationException();
    }


    public static ContactActionListener provideUseCase(SearchViewModelFactory viewModelFactory, SuggestionSource dataSource) {
        return Preconditions.checkNotNullFromProvides(viewModelFactory.asContactSearchViewModel(dataSource));
    }
}
