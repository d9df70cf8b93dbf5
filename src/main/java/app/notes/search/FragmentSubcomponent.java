package app.notes.search;

import app.inject.fragment.SearchNotesFragment;

/**
 * This subcomponent injects SearchNotesFragment, and Builder creates it for that same type.
 */
public interface FragmentSubcomponent extends dagger.android.a_2<SearchNotesFragment> {
    public interface Builder extends dagger.android.a_2.b_2<SearchNotesFragment> {
    }
}
