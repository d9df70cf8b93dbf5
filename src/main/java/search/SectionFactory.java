/*
 * Converts a SuggestionSource into an ItemSelectionListener through
 * SearchViewModelProvider.toView; if toView returns null, Preconditions throws a
 * NullPointerException.
 */
package search;

import app.search.ItemSelectionListener;
import app.search.SuggestionSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SectionFactory implements Factory<ItemSelectionListener> {
  public static ItemSelectionListener createSection(SearchViewModelProvider type,
      SuggestionSource adapter) {
    return Preconditions.checkNotNullFromProvides(type.toView(adapter));
  }
}
