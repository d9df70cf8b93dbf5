/*
 * Gets an ItemSelectionListener by passing the SuggestionSource to the module's toSearchView, and
 * throws NullPointerException if that returns null.
 */
package app.adapter;

import app.search.ItemSelectionListener;
import app.search.SuggestionSource;

import dagger.internal.Preconditions;

public final class SearchResultModule {
    public static ItemSelectionListener provideResultsItem(SearchFragmentModule module, SuggestionSource source){
        return Preconditions.checkNotNullFromProvides(module.toSearchView(source));
    }
}
