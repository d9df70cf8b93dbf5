/*
 * Injects SearchNotesFragment, and its nested Builder is an AndroidInjector.Factory that creates
 * this injector.
 */
package app.notes.search;

import app.inject.fragment.SearchNotesFragment;

public interface FragmentSubcomponent extends dagger.android.AndroidInjector<SearchNotesFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<SearchNotesFragment> {
    }
}
