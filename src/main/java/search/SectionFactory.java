package search;

import app.search.ItemSelectionListener;
import app.search.SuggestionSource;
import pp.Factory;
import pp.Preconditions;

public final class SectionFactory implements Factory<ItemSelectionListener> {
  /**
   * The given SearchViewModelProvider produces the listener on each call. This factory holds no
   * state.
   */
  public static ItemSelectionListener createSection(SearchViewModelProvider type,
      SuggestionSource adapter) {
    return Preconditions.f(type.toView(adapter));
  }
}
