package app.inject.fragment;

import ai.sync.base.delegate.adapter.DelegateAdapter;

import pp.Factory;
import pp.Preconditions;

import search2.SearchNoteAdapter;

public final class AdapterModule implements Factory<DelegateAdapter> {

    /**
     * This class keeps no state, so callers use this static method directly with both inputs.
     */
    public static DelegateAdapter provideAdapter(SearchViewModelFactory viewModelFactory, SearchNoteAdapter adapter) {
        return Preconditions.f(viewModelFactory.createNoteAdapter(adapter));
    }
}
