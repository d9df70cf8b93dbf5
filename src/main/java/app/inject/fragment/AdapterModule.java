/*
 * Turns a SearchNoteAdapter into a DelegateAdapter through
 * SearchViewModelFactory.createNoteAdapter. Because get() always throws, the static provideAdapter
 * is the only way to obtain one from this class.
 */
package app.inject.fragment;

import ai.sync.base.delegate.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import search2.SearchNoteAdapter;

public final class AdapterModule implements Factory<DelegateAdapter> {
    @Override
    public DelegateAdapter get() {
        throw new UnsupportedOperationException();
    }


    public static DelegateAdapter provideAdapter(SearchViewModelFactory viewModelFactory, SearchNoteAdapter adapter) {
        // A null from createNoteAdapter becomes a NullPointerException here rather than a null
        // result.
        return Preconditions.checkNotNullFromProvides(viewModelFactory.createNoteAdapter(adapter));
    }
}
