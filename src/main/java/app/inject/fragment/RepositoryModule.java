/*
 * Adapts a SuggestionSource, such as the one FragmentModule provides, into an
 * ItemSelectionListener via asNoteSearchViewModel. Because get() always throws, provideRepository
 * is the entry point, and a null result raises NullPointerException.
 */
package app.inject.fragment;

import app.search.ItemSelectionListener;
import app.search.SuggestionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule implements Factory<ItemSelectionListener> {
    @Override
    public ItemSelectionListener get() {
        throw new UnsupportedOperationException();
    }


    public static ItemSelectionListener provideRepository(SearchViewModelFactory viewModelFactory, SuggestionSource dataSource) {
        return Preconditions.checkNotNullFromProvides(viewModelFactory.asNoteSearchViewModel(dataSource));
    }
}
